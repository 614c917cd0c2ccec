/*
 * Touches and messages are queued to the render thread and reach the current scene there. Each
 * attach gets a new context and renderer. The renderer builds the world, frame buffer and first
 * scene on its first surface change; then, each frame, it advances the clock, steps the scene
 * while running and draws it. detach stops the loop, idles the old renderer and waits for the
 * scene to be destroyed.
 */
package com.belletra.f3d.engine;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belletra.f3d.app.BaseGameActivity;
import com.belletra.f3d.components.ComponentFactory;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.scene.Scene;
import com.belletra.f3d.util.TextDrawer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

/**
 * Runs a game in a GL view: builds the world and the first scene when the surface comes, steps and
 * draws it each frame, and passes touches and messages to it, all on the render thread. One engine
 * lives as long as SharedState and is attached to each game activity in turn.
 */
public class GameEngine {
	private static final RGBColor BACKGROUND = new RGBColor(0, 0, 0);

	/**
	 * Volatile because the UI thread replaces them in attach and detach while the render thread
	 * reads them.
	 */
	private volatile GameContext context;
	private volatile EngineRenderer renderer;
	private BaseGameActivity activity;
	private ComponentFactory factory;

	/**
	 * Attaches the engine to a game activity: a new context around its handler and GL view, whose
	 * renderer becomes the engine's and whose touches go to the scene.
	 */
	public void attach(BaseGameActivity activity, Handler handler, GLSurfaceView glView, ComponentFactory factory) {
		this.activity = activity;
		this.factory = factory;
		context = new GameContext(activity, handler, glView);
		// The renderer is built after activity and context are set, since it captures both when
		// constructed.
		renderer = new EngineRenderer();
		glView.setRenderer(getRenderer());
		glView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The event is copied because the view's event may be reused after onTouch
				// returns; the copy is recycled once dispatched.
				queueTouch(MotionEvent.obtain(event));
				return true;
			}
		});
	}

	/**
	 * Destroys the scene on the render thread and waits for it (at most 3 s), if the engine is still
	 * attached to the activity. True if it was.
	 */
	public boolean detach(BaseGameActivity activity) {
		if (this.activity != activity) {
			return false;
		}
		final GameContext ctx = context;
		this.activity = null;
		// With renderer set to null, the old EngineRenderer's current() turns false and its frames
		// stop.
		renderer = null;
		ctx.getGameController().stop();
		final CountDownLatch done = new CountDownLatch(1);
		ctx.getGlView().queueEvent(new Runnable() {
			@Override
			public void run() {
				Scene scene = ctx.getScene();
				ctx.setScene(null);
				try {
					if (scene != null) {
						scene.destroy();
					}
				} finally {
					done.countDown();
				}
			}
		});
		try {
			// This blocks the calling thread, normally the UI thread, until the scene is
			// destroyed; after 3 s it goes on with only a log line.
			if (!done.await(3, TimeUnit.SECONDS)) {
				DebugLog.log("scene not destroyed in time");
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		TextDrawer.reset();
		return true;
	}

	public GameContext getContext() {
		return context;
	}

	/** Handler of the UI thread of the attached activity. */
	public Handler getHandler() {
		return context.getHandler();
	}

	/** The renderer set on the attached GL view; the GL thread calls it. */
	public GLSurfaceView.Renderer getRenderer() {
		return renderer;
	}

	/** Delivers the message to the scene's onEvent on the render thread. */
	public void sendMessage(final int id, final Object[] params) {
		final GameContext ctx = context;
		ctx.getGlView().queueEvent(new Runnable() {
			@Override
			public void run() {
				Scene scene = ctx.getScene();
				if (scene != null) {
					scene.onEvent(id, params, ctx.getWorld(), ctx.getFrameBuffer());
				}
			}
		});
	}

	private void queueTouch(final MotionEvent event) {
		final GameContext ctx = context;
		ctx.getGlView().queueEvent(new Runnable() {
			@Override
			public void run() {
				Scene scene = ctx.getScene();
				if (scene != null) {
					scene.dispatchTouch(event, ctx.getWorld(), ctx.getFrameBuffer());
				}
				event.recycle();
			}
		});
	}

	/** The renderer of one attachment; once the engine has moved on it does nothing. */
	private class EngineRenderer implements GLSurfaceView.Renderer {
		/**
		 * These are captured at construction, so a later attach doesn't change what this renderer
		 * uses.
		 */
		private final GameContext ctx = context;
		private final BaseGameActivity owner = activity;
		private FrameBuffer buffer;
		private World world;
		private long frames;

		private boolean current() {
			return renderer == this;
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// A new GL surface resets the frame clock, so the gap is not counted as a frame delta.
			ctx.getGameController().restore();
		}

		/** The first call builds the world and the scene; later ones resize the same frame buffer. */
		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			if (!current()) {
				return;
			}
			if (buffer != null) {
				buffer.resize(width, height);
				return;
			}
			DebugLog.log("surface " + width + "x" + height);
			buffer = new FrameBuffer(width, height);
			TextDrawer.reset();
			TextDrawer.create(buffer);
			world = new World();
			// The world is stored before the scene is created so the factory and scene can reach
			// it through the context.
			ctx.setWorld(world, buffer);
			factory.setContext(ctx);
			Scene scene = factory.createScene(1);
			scene.init(world);
			scene.resume();
			// The scene is published only after init and resume, so queued touches and messages
			// never see a half-built one.
			ctx.setScene(scene);
			ctx.getGameController().start();
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			Scene scene = ctx.getScene();
			if (!current() || scene == null) {
				return;
			}
			GameController controller = ctx.getGameController();
			long dt = controller.nextFrame(SystemClock.uptimeMillis());
			if (controller.getState() == GameState.RUNNING) {
				// While paused, the scene is not stepped but is still drawn each frame.
				scene.step(world, buffer, dt);
			}
			buffer.clear(BACKGROUND);
			scene.renderBackground();
			world.renderScene(buffer);
			world.draw(buffer);
			// The scene renders after the world, so its own drawing lies on top of it.
			scene.render(world, buffer, dt);
			buffer.display();
			if (++frames == 1) {
				owner.onDrawFirstFrame();
			}
		}
	}
}
