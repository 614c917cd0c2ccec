/*
 * Receives the extra-time payment result: onSuccess reports back to the race and clears timeUp so
 * the controller's update can detect a later time-out, while showResultTip opens the prize dialog
 * instead.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.thridparty.PayResultHandler;

// 继续赛的过程
class FirstFeeListener extends PayResultHandler {
	final GoldRaceController owner;

	FirstFeeListener(GoldRaceController owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		owner.sendResult();
		owner.timeUp = false;
	}

	@Override
	public void showResultTip(Context context, int code) {
		owner.showPrizeDialog();
	}

}
