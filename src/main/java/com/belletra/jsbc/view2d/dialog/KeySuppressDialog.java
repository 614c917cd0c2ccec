/*
 * A non-cancelable dialog whose key listener consumes the search key, so neither the back key nor
 * the search key closes it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class KeySuppressDialog extends Dialog {


	public KeySuppressDialog(Context context, int theme) {
		super(context,theme);
		setCancelable(false);
		setOnKeyListener(new SearchKeyListener(this));
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
