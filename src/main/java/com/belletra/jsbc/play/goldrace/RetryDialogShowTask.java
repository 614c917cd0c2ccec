/*
 * Creates and shows the extra-time dialog from its builder on the handler's thread;
 * setCancelable(false) leaves its two buttons as the only way out.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;

// 显示重试对话框
class RetryDialogShowTask implements Runnable {
	private final AlertDialog.Builder dialogBuilder;
	final GoldRaceController owner;

	RetryDialogShowTask(GoldRaceController owner, AlertDialog.Builder dialogBuilder) {
		this.owner = owner;
		this.dialogBuilder = dialogBuilder;
	}

	@Override
	public void run() {
		AlertDialog dialog = dialogBuilder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
