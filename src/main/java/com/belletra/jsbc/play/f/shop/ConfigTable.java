/*
 * Base for integer-keyed config lookups whose subclasses fill the table in init.
 */
package com.belletra.jsbc.play.f.shop;

import android.util.SparseArray;

abstract class ConfigTable {
    /**
     * The field initializer runs before the constructor body, so the table already exists when
     * init runs.
     */
    protected final SparseArray table = new SparseArray();

    ConfigTable() {
        init();
    }

    final Object get(int key) {
        return table.get(key);
    }

    protected abstract void init();
}
