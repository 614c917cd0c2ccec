/*
 * Runs on the GL view's render thread and opens the prize dialog through the cancel listener's
 * controller.
 */
package com.belletra.jsbc.play.goldrace;

class PrizeDialogRetryTask implements Runnable {
	final PrizeCancelListener owner;

	PrizeDialogRetryTask(PrizeCancelListener prizeCancelListener) {
		this.owner = prizeCancelListener;
	}

	@Override
	public void run() {
		owner.owner.showPrizeDialog();
	}
}
