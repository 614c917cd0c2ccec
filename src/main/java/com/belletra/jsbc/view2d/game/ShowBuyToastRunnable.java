/*
 * Runs after a successful purchase. It refreshes the bought item's count label on the game view,
 * reached through the pay handler, then shows a short purchase-success toast.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.Toast;

import com.belletra.jsbc.R;

class ShowBuyToastRunnable implements Runnable {

	final BuyPayResultHandler owner;
	private final int itemType;

	ShowBuyToastRunnable(BuyPayResultHandler owner, int itemType) {
		this.owner = owner;
		this.itemType = itemType;
	}

	@Override
	public void run() {
		owner.owner.updateItemCount(itemType);
		Toast.makeText(owner.owner.activity, owner.owner.activity.getString(R.string.buy_success), Toast.LENGTH_SHORT)
				.show();
	}
}
