/*
 * Runs SelectMap.checkCupUnlock when posted to the view queue after a purchase.
 */
package com.belletra.jsbc.view2d.selectmap;

class CheckUnlockRunnable implements Runnable {
	final SelectMap outer;

	CheckUnlockRunnable(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void run() {
		outer.checkCupUnlock();
	}
}
