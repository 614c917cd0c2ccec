/*
 * Creates and shows the prize dialog from its builder on the thread that runs SharedState.handler.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;

// 奖励对话框
class PrizeDialogShowTask implements Runnable {
	private final AlertDialog.Builder dialogBuilder;
	final GoldRaceController owner;

	PrizeDialogShowTask(GoldRaceController goldRaceController,
			AlertDialog.Builder dialogBuilder) {
		this.owner = goldRaceController;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public void run() {
		AlertDialog dialog = dialogBuilder.create();
		// Not cancelable, so the dialog closes only through its buttons, whose listeners carry the
		// race forward.
		dialog.setCancelable(false);
		dialog.show();
	}
}
