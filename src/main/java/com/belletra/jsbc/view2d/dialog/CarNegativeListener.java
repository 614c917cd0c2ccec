/*
 * Handles the car dialog's negative button. It calls the builder's negativeListener with
 * BUTTON_NEGATIVE and then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Reports BUTTON_NEGATIVE to the builder's negative listener, then dismisses the car dialog.
 */
class CarNegativeListener implements View.OnClickListener {
	final CarTestDialogBuilder builder;
	private final CarTestDialog dialog;

	CarNegativeListener(CarTestDialogBuilder builder, CarTestDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener runs while the dialog is still showing; negativeListener must have been set
		// on the builder, or this throws.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
