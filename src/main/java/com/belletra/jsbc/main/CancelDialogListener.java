/*
 * Holds no state and ignores which button was pressed; it only dismisses the dialog.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;

/**
 * Cancel on the quit dialog: the dialog closes and the menu stays.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
