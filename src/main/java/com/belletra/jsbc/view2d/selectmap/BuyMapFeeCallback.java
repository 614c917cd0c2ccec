/*
 * Receives the result of the payment started in SelectMap.buyMap. Success reports the mission,
 * grants the map reward and reports the 1,500,000 currency. After the base tip, event 4 is
 * reported as a cancellation and any other event as a billing failure.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;

import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.thridparty.PayResultHandler;

class BuyMapFeeCallback extends PayResultHandler {
	final SelectMap outer;

	BuyMapFeeCallback(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onSuccess() {
		Report.mission.onCompleted("购买地图");
		outer.grantMapReward();
		Report.virtualCurrency.onReward(1500000, "购买地图赠送");
	}

	@Override
	public void showResultTip(Context context, int event) {
		super.showResultTip(context, event);
		if (event == 4)
			Report.mission.onFailed("购买地图", "取消购买");
		else
			Report.mission.onFailed("购买地图", "计费失败");
	}
}
