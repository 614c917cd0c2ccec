/*
 * Pauses the race from the normal or eliminate panel's pause button. Whichever constructor was
 * used sets either panel or hud, and onClick reads the shop dialog from the one that is set. An
 * open shop is dismissed before GameControl.pause sends the pause-with-menu message.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Dialog;
import android.view.View;

import com.belletra.jsbc.util.GameControl;

/**
 * Pause button of the normal and eliminate panels: closes the panel's shop, then pauses with the
 * pause menu.
 */
class GamePauseClickListener implements View.OnClickListener {
	GameItemPanel panel;
	EliminateHud hud;

	GamePauseClickListener(GameItemPanel panel) {
		this.panel = panel;
	}

	GamePauseClickListener(EliminateHud hud) {
		this.hud = hud;
	}

	@Override
	public void onClick(View v) {
		// panel wins when set; otherwise hud must be set, or this throws.
		Dialog shop = panel != null ? panel.itemDialog : hud.shopDialog;
		if (shop != null && shop.isShowing()) {
			// Only an open shop is dismissed; a missing one is skipped.
			shop.dismiss();
		}
		GameControl.pause();
	}
}
