/*
 * Runs on the GL view's render thread when the double reward is declined and schedules finishRace
 * through the controller.
 */
package com.belletra.jsbc.play.goldrace;

// 取消购买事件
class RetryCancelTask implements Runnable {
	final RetryCancelListener owner;

	RetryCancelTask(RetryCancelListener retryCancelListener) {
		this.owner = retryCancelListener;
	}

	@Override
	public void run() {
		owner.owner.scheduleFinish();
	}

}
