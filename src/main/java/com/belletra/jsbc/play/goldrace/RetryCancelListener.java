/*
 * Negative button of the prize dialog: dismisses it and queues RetryCancelTask on the render
 * thread, which schedules the end of the race.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.DialogInterface;

// 放弃双倍金币等的处理
class RetryCancelListener implements DialogInterface.OnClickListener {
	final GoldRaceController owner;

	RetryCancelListener(GoldRaceController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.getContext().getGlView().queueEvent(new RetryCancelTask(this));
	}
}
