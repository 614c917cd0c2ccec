package com.belletra.jsbc.debug;

import android.content.Context;
import android.view.WindowManager;

class RemoveViewTask implements Runnable {
	final DebugWindowService service;

	RemoveViewTask(DebugWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Runs on the handler's thread and removes the same view that addWindow added.
		WindowManager windowManager = (WindowManager) service
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);
		windowManager.removeView(service.view);
	}
}
