/*
 * Wraps finishRace in a Runnable so scheduleFinish can queue it on the GL view's render thread.
 */
package com.belletra.jsbc.play.goldrace;

class FinishRaceTask implements Runnable {
	final GoldRaceController owner;

	FinishRaceTask(GoldRaceController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.finishRace();
	}

}
