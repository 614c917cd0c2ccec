/*
 * Cancel-button handler for the car purchase dialog; it keeps a reference to the SelectCar screen
 * but changes no player, car or save state when clicked.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.DialogInterface;

/**
 * Cancelling the purchase only closes the dialog, which the dialog's own button already does.
 */
class BuyDialogCancelListener implements DialogInterface.OnClickListener {
	final SelectCar activity;

	BuyDialogCancelListener(SelectCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
