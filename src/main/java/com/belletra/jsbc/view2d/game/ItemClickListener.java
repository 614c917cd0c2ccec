package com.belletra.jsbc.view2d.game;

import android.view.View;

/**
 * Forwards a click with the item id it was built with, not the view's index.
 */
class ItemClickListener implements View.OnClickListener {

	final TimingGameView owner;
	private final int itemType;

	ItemClickListener(TimingGameView owner, int itemType) {
		this.owner = owner;
		this.itemType = itemType;
	}

	@Override
	public void onClick(View v) {
		owner.onItemClicked(itemType);
	}

}
