/*
 * Handles the car dialog's positive button. It calls the builder's positiveListener with
 * BUTTON_POSITIVE and then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Reports BUTTON_POSITIVE to the builder's positive listener, then dismisses the car dialog.
 */
class CarPositiveListener implements View.OnClickListener {
	final CarTestDialogBuilder builder;
	private final CarTestDialog dialog;

	CarPositiveListener(CarTestDialogBuilder builder, CarTestDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener runs while the dialog is still showing; positiveListener must have been set
		// on the builder, or this throws.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
