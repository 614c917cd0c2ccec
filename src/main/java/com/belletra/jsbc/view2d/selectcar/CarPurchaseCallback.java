/*
 * Gold pay gate for one car, keyed by its index into GameDataManager.cars; it holds the SelectCar
 * screen so onSuccess can change that screen's gold and lock state.
 */
package com.belletra.jsbc.view2d.selectcar;

import com.belletra.jsbc.thridparty.PayGate;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Buys a car with gold: payable while the player has price * 10000 gold; on success the gold is
 * deducted, the car unlocked and the player saved.
 */
class CarPurchaseCallback extends PayGate {
	final SelectCar activity;
	private final int carIndex;

	CarPurchaseCallback(SelectCar activity, int carIndex) {
		this.activity = activity;
		this.carIndex = carIndex;
	}

	@Override
	public boolean isPayable() {
		return PlayerInfo.getInfo().money >= GameDataManager.cars.get(carIndex).getPrice() * 10000;
	}

	@Override
	public void onSuccess() {
		activity.deductCarCost();
		activity.unlockCar(GameDataManager.cars.get(carIndex).getId());
		// Saving runs last so the stored player info already has both the lower gold and the
		// unlocked car.
		GameDataManager.savePlayerInfo(activity.getApplicationContext());
	}
}
