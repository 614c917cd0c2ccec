/*
 * Payment type FREE: every doPay grants the item, reports success and finishes the request at
 * once.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;

/**
 * 免费支付.
 */
class FreePay extends Fee {

    FreePay(Activity activity) {
        super(activity);
    }

    @Override
    public void doPay(String orderId, String productKey, int channel,
            int price, String payCode, String itemName, PayResultHandler handler, PayOptions options) {
        // The handler is granted before reporting; finishPay then hides the waiting UI only if the
        // options ask for it.
        handler.onSuccess();
        //上报成功
        reportSuccess(orderId, productKey, price);

        finishPay(options);
    }

    @Override
    public PaySdkType getSdkType() {
        return PaySdkType.FREE;
    }

}
