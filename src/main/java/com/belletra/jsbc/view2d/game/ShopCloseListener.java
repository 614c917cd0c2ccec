/*
 * Closes the in-race shop. It dismisses the dialog, resumes the race through
 * GameControl.closeStore, and enables the pause button kept at construction time.
 */
package com.belletra.jsbc.view2d.game;

import android.content.DialogInterface;
import android.view.View;

import com.belletra.jsbc.util.GameControl;

/**
 * Close button of the in-race shop: closes it, resumes the race and gives the pause button back.
 */
class ShopCloseListener implements DialogInterface.OnClickListener {
	private final View pauseButton;

	ShopCloseListener(EliminateHud hud) {
		// The button is read once here, so a pause button replaced later is not the one enabled.
		this.pauseButton = hud.pauseButton;
	}

	ShopCloseListener(GameItemPanel panel) {
		this.pauseButton = panel.pauseButton;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// closeStore sends resume, message 3401, which undoes openStore's pause without the menu.
		GameControl.closeStore();
		pauseButton.setEnabled(true);
	}
}
