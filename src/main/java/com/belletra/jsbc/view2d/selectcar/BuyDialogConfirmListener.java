/*
 * Confirm handler for the car purchase dialog, bound to one index into GameDataManager.cars, that
 * routes the purchase by comparing the player's gold with the scaled price.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.DialogInterface;

import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Buys the car with gold (price * 10000) when the player has enough, otherwise through the car's
 * fee.
 */
class BuyDialogConfirmListener implements DialogInterface.OnClickListener {
	final SelectCar activity;
	private final int carIndex;

	BuyDialogConfirmListener(SelectCar activity, int carIndex) {
		this.activity = activity;
		this.carIndex = carIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same threshold as CarPurchaseCallback.isPayable: a car priced 3 needs at least 30000
		// gold, and 29999 falls through to payForCar.
		if (PlayerInfo.getInfo().money >= GameDataManager.cars.get(carIndex).getPrice() * 10000) {
			activity.purchaseCar(carIndex);
		} else {
			activity.payForCar(carIndex);
		}
	}
}
