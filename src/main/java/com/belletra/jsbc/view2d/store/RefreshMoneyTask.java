/*
 * UI-thread follow-up to a coin purchase: redraws the money counter of the owning store screen,
 * then shows the short success toast.
 */
package com.belletra.jsbc.view2d.store;

import android.widget.Toast;

import com.belletra.jsbc.R;

class RefreshMoneyTask implements Runnable {

    final BuyMoneyCallback callback;

    RefreshMoneyTask(BuyMoneyCallback callback) {
	this.callback = callback;
    }

    @Override
    public void run() {
	callback.gold.refreshMoney();
	Toast.makeText(callback.gold, callback.gold.getText(R.string.fee_tips2),
		Toast.LENGTH_SHORT).show();
    }

}
