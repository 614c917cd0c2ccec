/*
 * Handles the positive button of the prize dialog: dismisses it, then starts the double-reward
 * payment through the controller.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

// 双奖励
class BonusConfirmListener implements DialogInterface.OnClickListener {
	final GoldRaceController owner;

	BonusConfirmListener(GoldRaceController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.purchaseDoubleReward();
	}
}
