/*
 * Sets up a game activity's window in onCreate from its WindowPolicy and EngineSettings. When the
 * subclass calls initGame, it builds a GL view, attaches the shared GameEngine to it and registers
 * the engine by game name. Messages reach handleMessage through a main-looper handler. A finishing
 * or destroyed activity detaches the engine, unregisters its name and clears the shared handler if
 * that handler is still its own.
 */
package com.belletra.f3d.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.belletra.f3d.components.ComponentFactory;
import com.belletra.f3d.config.EngineSettings;
import com.belletra.f3d.config.WindowPolicy;
import com.belletra.f3d.display.DisplayInfo;
import com.belletra.f3d.engine.GameEngine;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.SharedState;

/**
 * An activity showing a game in a GL view. The subclass sets its content view, then calls initGame.
 * Messages sent to SharedState.handler reach handleMessage on the UI thread.
 */
public abstract class BaseGameActivity extends Activity {
	private WindowPolicy policy;
	private GameEngine engine;
	private Handler handler;
	private GLSurfaceView glView;

	protected abstract WindowPolicy createWindowPolicy();

	/** The name the engine is registered under in GameManager. */
	protected abstract String getGameName();

	protected abstract ComponentFactory createComponentFactory();

	/** Puts the GL view into the layout. */
	protected abstract void addGLSurfaceView(GLSurfaceView glSurfaceView);

	protected abstract void handleMessage(Message message);

	protected boolean isFullScreen() {
		return EngineSettings.fullScreen;
	}

	/** Called on the render thread after the first frame is drawn. */
	public void onDrawFirstFrame() {
	}

	protected void onGamePause() {
	}

	protected void onGameResume() {
	}

	/** Called in onDestroy while the engine still holds the game. */
	protected void onGameDestroy() {
	}

	protected GameEngine getEngine() {
		return engine;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		policy = createWindowPolicy();
		// configure runs first so that whatever it sets in EngineSettings is in place before the
		// settings are read below.
		policy.configure(this);
		if (!policy.hasTitleBar()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		Window window = getWindow();
		if (isFullScreen()) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (EngineSettings.keepScreenOn) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (policy.getWindowFlags() != -1) {
			window.addFlags(policy.getWindowFlags());
		}
		// Only 1 selects landscape; any other value gives portrait.
		setRequestedOrientation(policy.getScreenOrientation() == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Starts the game: the UI handler, the shared engine registered under getGameName, and the GL view
	 * with the engine's renderer, handed to addGLSurfaceView.
	 */
	protected void initGame() {
		DisplayInfo.init(this);
		Res.init(this);
		// Because the handler is on the main looper, messages posted from the render thread reach
		// handleMessage on the UI thread.
		handler = new Handler(getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				BaseGameActivity.this.handleMessage(message);
				return true;
			}
		});
		SharedState.init(handler);
		engine = SharedState.engine;
		GameManager.register(getGameName(), engine);
		glView = new GLSurfaceView(this);
		// These settings must come before engine.attach, which calls setRenderer on the view.
		// Eight bits for each colour channel and for alpha, with a 16-bit depth buffer, let the
		// surface be see-through.
		if (policy.isTranslucent()) {
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		if (EngineSettings.renderWidth > 0 && EngineSettings.renderHeight > 0) {
			glView.getHolder().setFixedSize(EngineSettings.renderWidth, EngineSettings.renderHeight);
		}
		if (EngineSettings.debugEnabled) {
			glView.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR);
		}
		engine.attach(this, handler, glView, createComponentFactory());
		addGLSurfaceView(glView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		onGameResume();
	}

	/** A finishing activity ends its game here, before the next screen can start one. */
	@Override
	protected void onPause() {
		super.onPause();
		onGamePause();
		// The game is released before glView.onPause, while the render thread still runs, because
		// detach waits for a task queued to that thread.
		if (isFinishing()) {
			releaseGame();
		}
		glView.onPause();
	}

	@Override
	protected void onDestroy() {
		onGameDestroy();
		// If onPause already released the game, this does nothing, because detach returns false
		// once the engine is no longer attached here.
		releaseGame();
		// A later activity's handler may already be there; it stays.
		if (SharedState.handler == handler) {
			SharedState.handler = null;
		}
		super.onDestroy();
	}

	private void releaseGame() {
		// Only the attached activity unregisters the name, so a superseded one never removes a
		// newer registration.
		if (engine != null && engine.detach(this)) {
			GameManager.unregister(getGameName());
		}
	}
}
