/*
 * Dialog button handler bound to one item type. Any click, whichever button it came from, starts
 * payment for that item through TimingGameView.buyItem.
 */
package com.belletra.jsbc.view2d.game;

import android.content.DialogInterface;

class BuyItemClickListener implements android.content.DialogInterface.OnClickListener {

	final TimingGameView owner;
	private final int itemType;

	BuyItemClickListener(TimingGameView owner, int itemType) {
		this.owner = owner;
		this.itemType = itemType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.buyItem(itemType);
	}
}
