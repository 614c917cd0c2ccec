/*
 * Opens the in-race shop from the normal or eliminate panel. It pauses the race without the menu
 * first, then asks the panel or the HUD, whichever the constructor set, to show its shop.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.util.GameControl;

/**
 * Store button of the normal and eliminate panels: pauses the race without the menu and opens the
 * panel's shop.
 */
class StoreClickListener implements View.OnClickListener {
	GameItemPanel panel;
	EliminateHud hud;

	StoreClickListener(GameItemPanel panel) {
		this.panel = panel;
	}

	StoreClickListener(EliminateHud hud) {
		this.hud = hud;
	}

	@Override
	public void onClick(View v) {
		// The pause comes before the dialog, so the race is held while the player buys.
		GameControl.openStore();
		if (panel != null) {
			panel.showItemSelectDialog();
		} else {
			hud.showShopDialog();
		}
	}
}
