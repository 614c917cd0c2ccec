/*
 * Runnable posted to the handler so updateLabels() runs on the thread that owns the views.
 */
package com.belletra.jsbc.debug;

class MemUpdateTask implements Runnable {
	final MemProfilingWindow window;

	MemUpdateTask(MemProfilingWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.updateLabels();
	}
}
