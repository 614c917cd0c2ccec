/*
 * Posted by saveStreng onto the UI thread: toasts the upgrade success, then returns to SelectCar
 * through back(View).
 */
package com.belletra.jsbc.view2d.streng;

import android.widget.Toast;

import com.belletra.jsbc.R;

class StrengTipsTask implements Runnable {

    final CarStreng activity;

    StrengTipsTask(CarStreng activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	Toast.makeText(activity, R.string.strengthen_tips1, Toast.LENGTH_SHORT)
		.show();
	activity.back(null);
    }

}
