/*
 * Runnable that redraws lock icons and gold, then reruns the selection handler for the current car
 * index so its buttons match the unlocked state.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Refreshes the screen on the UI thread after a car was unlocked: lock icons, money, and the
 * current car's buttons.
 */
class UnlockCarRunnable implements Runnable {
	final SelectCar activity;

	UnlockCarRunnable(SelectCar activity, int carId) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateLocks();
		activity.updateMoney();
		activity.onCarSelected(PlayerInfo.getInfo().CAR_ID);
	}
}
