/*
 * Handles the positive button of the extra-time dialog: closes the dialog and asks the controller
 * to start the extra-time payment, whose result FirstFeeListener handles.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

// 继续赛用户确认
class ContinueConfirmListener implements DialogInterface.OnClickListener {
	final GoldRaceController owner;

	ContinueConfirmListener(GoldRaceController goldRaceController) {
		this.owner = goldRaceController;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.purchaseExtraTime();
	}
}
