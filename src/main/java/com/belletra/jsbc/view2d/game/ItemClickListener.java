package com.belletra.jsbc.view2d.game;

import android.view.View;

/**
 * Forwards a click with the item id it was built with, not the view's index, to the panel that
 * built it.
 */
class ItemClickListener implements View.OnClickListener {

	final TimingGameView owner;
	GameItemPanel panel;
	EliminateHud hud;
	private final int itemType;

	ItemClickListener(TimingGameView owner, int itemType) {
		this.owner = owner;
		this.itemType = itemType;
	}

	ItemClickListener(GameItemPanel panel, int itemType) {
		this((TimingGameView) null, itemType);
		this.panel = panel;
	}

	ItemClickListener(EliminateHud hud, int itemType) {
		this((TimingGameView) null, itemType);
		this.hud = hud;
	}

	@Override
	public void onClick(View v) {
		if (panel != null) {
			panel.onItemClicked(itemType);
		} else if (hud != null) {
			hud.useItem(itemType);
		} else {
			owner.onItemClicked(itemType);
		}
	}

}
