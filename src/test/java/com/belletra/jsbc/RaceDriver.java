/*
 * Test helper that plays the part of the device's GL thread in race tests. start fills PlayerInfo
 * and GameData, launches RaceActivity with them, and then calls the engine renderer's surface and
 * frame callbacks through onGl. onGl queues the work on the GL view's thread, waits for it,
 * rethrows any failure, and then drains the main looper, so every GL step is followed by the UI
 * messages it posted. frames moves the shadow clock on before each draw, which is how a test sets
 * the delta the race sees.
 */
package com.belletra.jsbc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;

import com.belletra.f3d.app.GameManager;
import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.engine.GameEngine;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Plays the phone's GPU for race tests: starts RaceActivity with the GameData the map or tools
 * screen gives, calls the engine's renderer on the GL thread as a device would, and runs the UI
 * thread's messages in between.
 */
public class RaceDriver {
	public final ActivityController<RaceActivity> controller;
	public final RaceActivity activity;

	private RaceDriver(ActivityController<RaceActivity> controller) {
		this.controller = controller;
		// The activity is taken once from the controller, which has already run setup by the time
		// it is passed in.
		this.activity = controller.get();
	}

	/** The race of map/model/type as PlayerInfo would hold it after the map screen, surface and first frame done. */
	public static RaceDriver start(int mapId, int modelId, int modelType, int... toolIds) {
		// a music player left by an earlier test floods the looper once the race runs past its track
		AudioManager.getInstance().release();
		PlayerInfo.Info info = PlayerInfo.getInfo();
		info.MAP_ID = mapId;
		info.MAP_ID_INDEX = modelId;
		info.MAP_ID_TYPE = modelType;
		GameData data = GameData.create();
		// At most five tool ids fit into the fixed array, and the slots left over stay 0.
		int[] tools = new int[5];
		System.arraycopy(toolIds, 0, tools, 0, toolIds.length);
		data.setToolIds(tools);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceActivity.class);
		// The race reads its GameData from the intent extra "gameData".
		intent.putExtra("gameData", data);
		RaceDriver driver = new RaceDriver(Robolectric.buildActivity(RaceActivity.class, intent).setup());
		// The window gets focus before the surface callbacks run, as on a device.
		driver.controller.windowFocusChanged(true);
		driver.onGl(() -> {
			GLSurfaceView.Renderer renderer = driver.engine().getRenderer();
			// The surface callbacks get null GL objects and an 800x480 size, which matches the
			// landscape qualifier the race tests use.
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 800, 480);
		});
		// A single 16 ms frame ensures the race has drawn once before the test takes over.
		driver.frames(1, 16);
		return driver;
	}

	public GameEngine engine() {
		// The engine is looked up under "CAR" on every call rather than stored, so it is always
		// the engine GameManager currently holds.
		return GameManager.getGame("CAR");
	}

	/** Runs the task on the GL thread and waits for it. */
	public void onGl(Runnable task) {
		CountDownLatch done = new CountDownLatch(1);
		// This array carries any Throwable out of the queued lambda to the test thread.
		Throwable[] failure = new Throwable[1];
		engine().getContext().getGlView().queueEvent(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				done.countDown();
			}
		});
		try {
			// Fails the test with "GL thread busy" if the task has not finished within 10 real
			// seconds; an interrupt becomes an AssertionError too.
			assertTrue("GL thread busy", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (failure[0] != null) {
			// A failure on the GL thread, assertion errors included, is rethrown here so the test
			// fails on its own thread.
			throw new AssertionError(failure[0]);
		}
		idle();
	}

	/** n frames of dtMs each: the clock moves on, the GL thread draws, the UI thread runs what was posted. */
	public void frames(int n, long dtMs) {
		for (int i = 0; i < n; i++) {
			// The clock moves before the draw, so the frame sees exactly dtMs; for example
			// frames(4, 50) advances the race by 200 ms.
			ShadowSystemClock.advanceBy(Duration.ofMillis(dtMs));
			onGl(() -> engine().getRenderer().onDrawFrame(null));
		}
	}

	/** Frames of 50 ms until the condition holds; false when it did not within the time given (real seconds). */
	public boolean framesUntil(java.util.function.BooleanSupplier condition, long seconds) {
		// The limit is wall-clock time, not shadow time; each round steps the shadow clock by one
		// 50 ms frame.
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			frames(1, 50);
		}
		return true;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a message as the HUD does and runs it on the UI thread. */
	public void send(int what) {
		// The message goes through SharedState.handler and is then handled at once by idling the
		// main looper.
		com.belletra.f3d.util.SharedState.handler.sendEmptyMessage(what);
		idle();
	}

	public void finish() {
		// The lifecycle calls are skipped when the activity is already destroyed, for example
		// after a restart or exit in the test; the looper is drained in either case.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		idle();
	}
}
