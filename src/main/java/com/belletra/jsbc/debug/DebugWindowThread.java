/*
 * Background loop of a debug window: calls update() every getInterval() ms while running is true,
 * then posts removal of the view and wakes any thread waiting on the MemProfilingWindow class
 * monitor.
 */
package com.belletra.jsbc.debug;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.util.ThreadUtil;

class DebugWindowThread implements Runnable {
	final DebugWindowService service;

	DebugWindowThread(DebugWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (service.running) {
			service.update();
			ThreadUtil.sleep(service.getInterval());
		}
		service.removeView();
		DebugLog.log("debug window thread stop!");
		synchronized (MemProfilingWindow.class) {
			MemProfilingWindow.class.notifyAll();
		}
	}
}
