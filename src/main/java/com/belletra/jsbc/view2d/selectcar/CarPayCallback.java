/*
 * Success handler for a car paid through its fee instead of gold: it maps the stored list index to
 * the car id, unlocks that car on the screen, then writes player info using the application
 * context.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

/**
 * A car bought through its fee: on success the car is unlocked and the player saved.
 */
class CarPayCallback extends PayResultHandler {
	final SelectCar activity;
	private final int carIndex;

	CarPayCallback(SelectCar activity, int carIndex) {
		this.activity = activity;
		this.carIndex = carIndex;
	}

	@Override
	public void onSuccess() {
		activity.unlockCar(GameDataManager.cars.get(carIndex).getId());
		GameDataManager.savePlayerInfo(activity.getApplicationContext());
	}
}
