/*
 * Returns true only for the search key, so that key is consumed and the dialog ignores it, while
 * every other key falls through to normal handling.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截search键,点击search键时dialog不做处理
 *      
 */
class SearchKeyListener implements DialogInterface.OnKeyListener {
	final KeySuppressDialog dialog;

	SearchKeyListener(KeySuppressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}

}
