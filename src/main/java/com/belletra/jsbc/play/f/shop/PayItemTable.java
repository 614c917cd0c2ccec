/*
 * Maps integer item ids to ProductInfo; a subclass registers items through putItem inside init,
 * which the constructor runs, and getItem returns null for an id that was never registered.
 */
package com.belletra.jsbc.play.f.shop;

import android.util.SparseArray;

import com.belletra.jsbc.thridparty.ProductInfo;

public abstract class PayItemTable {
    private SparseArray<ProductInfo> items = new SparseArray();

    PayItemTable() {
        init();
    }

    public final ProductInfo getItem(int id) {
        return (ProductInfo) this.items.get(id);
    }

    protected abstract void init();

    protected final void putItem(int i, ProductInfo item) {
        this.items.put(i, item);
    }
}
