/*
 * Calls ThreadUtil.sleep(2000L) on the running thread, then posts an ImageRevealTask to the image
 * view's UI thread. The task receives this runnable, and through it the overlay.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

class SplashDelayRunnable implements Runnable {
	final BigSkillView overlay;
	private final ImageView imageView;

	SplashDelayRunnable(BigSkillView overlay, ImageView image) {
		this.overlay = overlay;
		this.imageView = image;
	}

	public void run() {
		ThreadUtil.sleep(2000L);
		imageView.post(new ImageRevealTask(this, imageView));
	}
}
