/*
 * Click handler for one car picture: the stored list index decides whether the tap pages the
 * selector, and the car id decides the lock check.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * Tapping a car picture: a neighbouring car becomes current; the current car, if locked, offers
 * the purchase.
 */
class CarClickListener implements View.OnClickListener {
	final SelectCar activity;
	private final int carId;
	private final int index;

	CarClickListener(SelectCar activity, int carId, int index) {
		this.activity = activity;
		this.carId = carId;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// PlayerInfo.CAR_ID is compared against the list index here; tapping the current, already
		// unlocked car does nothing.
		if (index != PlayerInfo.getInfo().CAR_ID) {
			activity.carSelector.setCurrentCar(index);
		} else if (!Util.isCarUnlocked(carId)) {
			activity.showBuyDialog(index);
		}
	}
}
