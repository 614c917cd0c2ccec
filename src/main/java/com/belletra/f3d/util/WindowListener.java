package com.belletra.f3d.util;

/*
 * callback for WindowController
 */
public interface WindowListener {
	/**
	 * Called on the main thread right after a queued layout has gone to the WindowManager.
	 */
	void onLayoutApplied();
}
