/*
 * Listens for the end of a button's click animation and then posts a ButtonClickRunnable to that
 * button, so the stored click listener runs afterwards on the button's UI thread.
 */
package com.belletra.jsbc.view2d.mybtn;

import android.view.animation.Animation;

class ButtonAnimationListener implements Animation.AnimationListener {
	ButtonAnimationListener(MyImageButton button) {
		this.button = button;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		button.post(new ButtonClickRunnable(this));
	}

	final MyImageButton button;

}
