package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

/**
 * Hides the given view when run. Posted with a 1400 ms delay by showEliminated, which hides it
 * with INVISIBLE; a notice is posted through View.post by DelayedHideNoticeRunnable and hidden
 * with GONE.
 */
class HideViewRunnable implements Runnable {

	final TimingGameView owner;
	final DelayedHideNoticeRunnable parent;
	private final View view;
	private final int visibility;

	HideViewRunnable(TimingGameView owner, View view) {
		this.owner = owner;
		this.parent = null;
		this.view = view;
		this.visibility = View.INVISIBLE;
	}

	HideViewRunnable(DelayedHideNoticeRunnable parent, ImageView view) {
		this.owner = null;
		this.parent = parent;
		this.view = view;
		this.visibility = View.GONE;
	}

	@Override
	public void run() {
		view.setVisibility(visibility);
	}
}
