/*
 * When payMapFee succeeds, posts LoadGameDataTask to the window's decor view so the game starts on
 * the main thread.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.thridparty.PayResultHandler;

class FeeLoadCallback extends PayResultHandler {
	final SelectMap outer;

	FeeLoadCallback(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onSuccess() {
		outer.getWindow().getDecorView().post(new LoadGameDataTask(this));
	}

}
