/*
 * Buys a pack of one item when its entry in the in-race shop is clicked. The call goes to the
 * panel or the HUD, whichever the constructor set. The dialog is not dismissed here.
 */
package com.belletra.jsbc.view2d.game;

import android.content.DialogInterface;

/**
 * An item of the in-race shop: pays for a pack of that item; the dialog stays open.
 */
class ShopBuyListener implements DialogInterface.OnClickListener {
	EliminateHud hud;
	GameItemPanel panel;
	private final int itemType;

	ShopBuyListener(EliminateHud hud, int itemType) {
		this.hud = hud;
		this.itemType = itemType;
	}

	ShopBuyListener(GameItemPanel panel, int itemType) {
		this.panel = panel;
		this.itemType = itemType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// panel wins when set; otherwise hud must be set.
		if (panel != null) {
			panel.purchaseItem(itemType);
		} else {
			hud.purchaseItem(itemType);
		}
	}
}
