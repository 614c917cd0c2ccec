/*
 * GameEngine.attach builds one of these for each activity. The fixed parts come from the
 * constructor; the world, frame buffer and scene are filled in later on the render thread. Its
 * GameController refers back to it to reach the view and the scene.
 */
package com.belletra.f3d.context;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.belletra.f3d.scene.Scene;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * What a game's parts share: the activity, its UI handler and GL view, the game loop, and, once the
 * surface exists, the world, the frame buffer and the current scene.
 */
public class GameContext {
	private final Context androidContext;
	private final Handler handler;
	private final GLSurfaceView glView;
	private final GameController controller = new GameController(this);
	/**
	 * These fields are volatile so values set on the render thread are seen by the other threads
	 * that read them.
	 */
	private volatile World world;
	private volatile FrameBuffer frameBuffer;
	private volatile Scene scene;

	public GameContext(Context androidContext, Handler handler, GLSurfaceView glView) {
		this.androidContext = androidContext;
		this.handler = handler;
		this.glView = glView;
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	/** Handler of the UI thread. */
	public Handler getHandler() {
		return handler;
	}

	/** The GL view; its queueEvent runs work on the render thread. */
	public GLSurfaceView getGlView() {
		return glView;
	}

	public GameController getGameController() {
		return controller;
	}

	/**
	 * Returns the same object as getGameController.
	 */
	public GameController getGameLoop() {
		return controller;
	}

	public World getWorld() {
		return world;
	}

	public FrameBuffer getFrameBuffer() {
		return frameBuffer;
	}

	public void setWorld(World world, FrameBuffer frameBuffer) {
		this.world = world;
		this.frameBuffer = frameBuffer;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		// GameEngine sets the scene only after it is built, and sets it to null when detaching, so
		// queued work that finds null skips.
		this.scene = scene;
	}
}
