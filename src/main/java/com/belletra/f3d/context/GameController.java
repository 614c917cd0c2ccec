/*
 * Tracks the loop state and times frames. pause and resume set the state and notify the listener
 * on the calling thread, then queue the scene's pause or resume on the render thread. nextFrame,
 * called each frame, returns the delta and computes the fps once a second.
 */
package com.belletra.f3d.context;

import com.belletra.f3d.config.EngineSettings;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.scene.Scene;

/**
 * The game loop's state and clock. State changes come from the UI thread; the scene hears of them on
 * the render thread.
 */
public class GameController {
	public enum GameState {
		INIT, RUNNING, PAUSE, STOPPED
	}

	public interface Listener {
		void onStateChanged(GameState state);
	}

	private final GameContext context;
	private volatile GameState state = GameState.INIT;
	private volatile Listener listener;
	/**
	 * -1 means no frame yet, so the next delta is 0; start, resume and restore reset it so time
	 * spent away is not counted.
	 */
	private volatile long lastFrame = -1;
	private long fpsStart = -1;
	private int frames;
	private volatile int fps;

	GameController(GameContext context) {
		this.context = context;
	}

	public GameState getState() {
		return state;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** The loop runs from the first frame on; called once the scene is built. */
	public void start() {
		lastFrame = -1;
		setState(GameState.RUNNING);
	}

	/** Stops updating the scene and pauses it; rendering goes on. */
	public void pause() {
		if (state == GameState.PAUSE || state == GameState.STOPPED) {
			return;
		}
		setState(GameState.PAUSE);
		queueScene(false);
	}

	/** Undoes pause. */
	public void resume() {
		// STOPPED is left only through start, while resume from INIT is allowed.
		if (state == GameState.RUNNING || state == GameState.STOPPED) {
			return;
		}
		lastFrame = -1;
		setState(GameState.RUNNING);
		queueScene(true);
	}

	/**
	 * After the activity comes back: the time away is not counted as a frame. A pause the player made
	 * stays.
	 */
	public void restore() {
		lastFrame = -1;
	}

	public void stop() {
		setState(GameState.STOPPED);
	}

	public int getFps() {
		return fps;
	}

	/** Called by the engine at each frame: the milliseconds since the previous one (0 for the first). */
	public long nextFrame(long now) {
		long dt = lastFrame < 0 ? 0 : now - lastFrame;
		lastFrame = now;
		frames++;
		if (fpsStart < 0) {
			fpsStart = now;
		} else if (now - fpsStart >= 1000) {
			// For example, with a frame every 20 ms starting at 0, the call at 1000 has counted 51
			// frames, giving 51; the next window counts 50.
			fps = (int) (frames * 1000L / (now - fpsStart));
			frames = 0;
			fpsStart = now;
			if (EngineSettings.showFps) {
				DebugLog.log("fps: " + fps);
			}
		}
		return dt;
	}

	private void setState(GameState state) {
		this.state = state;
		// The listener is read once so a concurrent setListener(null) cannot clear it between the
		// check and the call.
		Listener l = listener;
		if (l != null) {
			l.onStateChanged(state);
		}
	}

	private void queueScene(final boolean resume) {
		context.getGlView().queueEvent(new Runnable() {
			@Override
			public void run() {
				// The scene is read when the task runs, so one cleared in the meantime is skipped.
				Scene scene = context.getScene();
				if (scene != null) {
					if (resume) {
						scene.resume();
					} else {
						scene.pause();
					}
				}
			}
		});
	}
}
