/*
 * Negative button of the extra-time dialog: dismisses it and queues PrizeDialogRetryTask on the
 * render thread, which opens the prize dialog instead.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

// 放弃加时后显示奖励对话框
class PrizeCancelListener implements DialogInterface.OnClickListener {
	final GoldRaceController owner;

	PrizeCancelListener(GoldRaceController goldRaceController) {
		this.owner = goldRaceController;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.getContext().getGlView().queueEvent(new PrizeDialogRetryTask(this));
	}
}
