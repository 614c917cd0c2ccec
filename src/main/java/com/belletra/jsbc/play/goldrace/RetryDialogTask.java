/*
 * Queued by the controller's update at time-out; builds and posts the extra-time dialog from the
 * render thread.
 */
package com.belletra.jsbc.play.goldrace;

class RetryDialogTask implements Runnable {
	final GoldRaceController owner;

	RetryDialogTask(GoldRaceController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showRetryDialog();
	}
}
