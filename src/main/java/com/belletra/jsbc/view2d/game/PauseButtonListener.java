/*
 * Pause button handler. It closes the buy dialog first if it is showing, then pauses the game
 * through GameControl.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.util.GameControl;

class PauseButtonListener implements View.OnClickListener {

	final TimingGameView owner;

	PauseButtonListener(TimingGameView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.buyDialog != null && owner.buyDialog.isShowing()) {
			owner.buyDialog.dismiss();
		}
		GameControl.pause();
	}
}
