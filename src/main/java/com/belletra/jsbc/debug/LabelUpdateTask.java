/*
 * Runnable that calls the profiling window's updateLabels when run and holds nothing but that
 * window.
 */
package com.belletra.jsbc.debug;

/**
 * Posted to the service handler so that updateLabels touches views only on the UI thread.
 */
class LabelUpdateTask implements Runnable {
	final PerformanceProfilingWindow window;

	LabelUpdateTask(PerformanceProfilingWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.updateLabels();
	}
}
