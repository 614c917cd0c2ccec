/*
 * Runs on the UI thread after a cup purchase, redrawing the store screen's cup counter and then
 * showing a short success toast.
 */
package com.belletra.jsbc.view2d.store;

import android.widget.Toast;

import com.belletra.jsbc.R;

class RefreshCupTask implements Runnable {

    final BuyCupCallback callback;

    RefreshCupTask(BuyCupCallback callback) {
	this.callback = callback;
    }

    @Override
    public void run() {
	callback.gold.refreshCup();
	Toast.makeText(callback.gold, callback.gold.getText(R.string.fee_tips2),
		Toast.LENGTH_SHORT).show();
    }

}
