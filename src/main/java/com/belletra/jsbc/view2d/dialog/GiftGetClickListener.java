/*
 * Handles the gift dialog's get button: it calls the builder's listener with BUTTON_NEGATIVE, then
 * dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class GiftGetClickListener implements View.OnClickListener {
	final GiftDialogBuilder builder;
	private final GiftDialog dialog;

	GiftGetClickListener(GiftDialogBuilder builder, GiftDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
