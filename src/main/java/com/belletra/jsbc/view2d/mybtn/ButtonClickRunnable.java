package com.belletra.jsbc.view2d.mybtn;

/**
 * Calls the click listener stored on the listener's button, passing that button; mListener is read
 * when it runs, so a null listener throws here.
 */
class ButtonClickRunnable implements Runnable {
	ButtonClickRunnable(ButtonAnimationListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.button.mListener.onClick(listener.button);
	}

	final ButtonAnimationListener listener;
}
