/*
 * Cancel button of the exchange dialog. It calls the owner's setDialogShowing with true, dismisses
 * the dialog, then clears the owner's dialogShown flag, in that order.
 */
package com.belletra.jsbc.exchange;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	private final ExchangeDialog owner;

	CancelClickListener(ExchangeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int btnId) {
		owner.setDialogShowing(dialog, true);
		dialog.dismiss();
		owner.dialogShown = false;
	}
}
