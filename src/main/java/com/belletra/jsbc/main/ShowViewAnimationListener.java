/*
 * Animation listener bound to one entry of MainActivity.menuButtons, so index must be valid for
 * that array.
 */
package com.belletra.jsbc.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the button at index when its opening animation starts; the counterpart of
 * HideViewAnimationListener.
 */
class ShowViewAnimationListener implements Animation.AnimationListener {

	private final int index;
	final MainActivity activity;

	ShowViewAnimationListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Making the button visible at the start rather than at the end lets the whole opening
		// animation be seen.
		activity.menuButtons[index].setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
