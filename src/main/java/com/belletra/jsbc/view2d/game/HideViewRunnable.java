package com.belletra.jsbc.view2d.game;

import android.view.View;

/**
 * Hides the given view when run. Posted with a 1400 ms delay by showEliminated.
 */
class HideViewRunnable implements Runnable {

	final TimingGameView owner;
	private final View view;

	HideViewRunnable(TimingGameView owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.INVISIBLE);
	}
}
