/*
 * Sets the given view to GONE when its animation ends, so the task tip from showTaskTip disappears
 * after playing. Start and repeat do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
	final GameViewManager owner;
	private final View view;

	HideOnAnimationEndListener(GameViewManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
