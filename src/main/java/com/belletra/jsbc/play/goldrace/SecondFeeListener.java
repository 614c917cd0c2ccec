package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.thridparty.PayResultHandler;

// 双倍金币的购买过程
class SecondFeeListener extends PayResultHandler {

	final GoldRaceController owner;

	SecondFeeListener(GoldRaceController owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		// The raised doubleCount raises this race's prize multiplier. Both outcomes end the race.
		GoldRace.doubleCount++;
		owner.scheduleFinish();
	}

	@Override
	public void showResultTip(Context context, int code) {
		owner.scheduleFinish();
	}
}
