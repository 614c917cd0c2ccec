/*
 * Static holder, shared across the app, for the game engine, a handler and the camera controller.
 */
package com.belletra.f3d.util;

import android.os.Handler;

import com.belletra.f3d.camera.CameraController;
import com.belletra.f3d.engine.GameEngine;

public final class SharedState {
	public static GameEngine engine;
	public static Handler handler;
	public static CameraController cameraController;

	public static void reset() {
		engine = null;
		handler = null;
		cameraController = null;
	}
	
	public static void init(Handler handler_) {
		handler = handler_;
		// A repeated init replaces only the handler, and an engine created earlier stays until
		// reset clears it.
		if(engine == null) {
			engine = new GameEngine();
		}
	}
}
