/*
 * Runnable that clears the animation on one image view and then hides the view with GONE.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class ImageRevealTask implements Runnable {

	final SplashDelayRunnable owner;
	private final ImageView view;

	ImageRevealTask(SplashDelayRunnable owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}
}
