/*
 * Handles an upgrade payment result: on success it hands control to CarStreng.saveStreng.
 */
package com.belletra.jsbc.view2d.streng;

import com.belletra.jsbc.thridparty.PayResultHandler;

class StrengCallback extends PayResultHandler {

    final CarStreng activity;

    StrengCallback(CarStreng activity) {
	this.activity = activity;
    }

    @Override
    public void onSuccess() {
	activity.saveStreng();
    }

}
