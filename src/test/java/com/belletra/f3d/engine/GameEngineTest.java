/*
 * Drives RaceActivity through RaceDriver to check the engine rules a race needs. Frame deltas
 * advance the race clock, and a pause menu holds it. Touches reach the race state on the GL
 * thread. Restart brings the race back to READY, and a missing asset raises a RuntimeException
 * with a fixed message. Each test starts from a fresh player through RaceProbe and ends its race
 * in leave, so state the engine keeps between tests does not carry over.
 */
package com.belletra.f3d.engine;

import static com.belletra.jsbc.main.RaceProbe.race;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceProbe;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.util.GameControl;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The engine rules the race rests on, seen through RaceActivity and its RaceScene. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameEngineTest {
	/**
	 * Set by each test that starts a race, so that leave can finish it; it stays null in the
	 * resource test.
	 */
	private RaceDriver race;

	@Before
	public void newPlayer() {
		RaceProbe.freshPlayer();
	}

	@After
	public void leave() {
		if (race != null) {
			race.finish();
		}
		RaceProbe.freshPlayer();
	}

	private long elapsed() {
		// Reads the race's private elapsed field, the race clock in milliseconds, through
		// RaceProbe.
		return RaceProbe.<Long> get(race(race), "elapsed");
	}

	private GameController controller() {
		return race.engine().getContext().getGameController();
	}

	@Test
	public void framesStepTheRaceByTheirDeltaAndTimeAwayIsNotCounted() {
		race = RaceDriver.start(1, 1, 1, 1);
		assertTrue(RaceProbe.running(race));
		// from here the clock moves by the frames only, not by the HUD's animation frames too
		ShadowChoreographer.setPaused(true);
		// One frame is stepped first so the start value is taken after it; the four 50 ms frames
		// that follow must then add 4 × 50 = 200.
		race.frames(1, 50);
		long start = elapsed();
		race.frames(4, 50);
		assertEquals(start + 200, elapsed());

		// Pausing the activity must bring up the pause menu dialog and leave the controller in
		// PAUSE.
		race.controller.pause();
		race.idle();
		assertEquals(GameState.PAUSE, controller().getState());
		assertTrue(RaceActivity.paused);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// Thirty seconds pass while the activity is paused; the asserts below show that none of
		// this time reaches the race clock.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		race.controller.resume();
		race.controller.windowFocusChanged(true);
		race.idle();
		// restored, still paused by the menu: frames draw but the race stands
		assertEquals(GameState.PAUSE, controller().getState());
		// With the menu still open, frames are drawn but elapsed stays at start + 200.
		race.frames(2, 50);
		assertEquals(start + 200, elapsed());

		// After Continue, two 50 ms frames must give start + 250 and not + 300, so only one of
		// their deltas counts while the race picks up again.
		menu.findViewById(R.id.dialog_game_continue).performClick();
		race.idle();
		race.frames(2, 50);
		assertEquals(start + 250, elapsed());
	}

	@Test
	public void touchesAndEventsReachTheRaceOnTheRenderThread() {
		race = RaceDriver.start(1, 1, 1, 1);
		long now = SystemClock.uptimeMillis();
		View gl = race.engine().getContext().getGlView();
		// A down at x = 700 on the 800-wide view must set steer to exactly 1; the check runs in
		// onGl because the race state lives on the GL thread.
		gl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 700, 240, 0));
		race.onGl(() -> assertEquals(1f, RaceProbe.<Float> get(race(race), "steer"), 0f));

		// With operation mode 0 set through GameControl, a move to x = 100 must leave steer at 0,
		// and the race must have taken the new mode by the time the GL thread runs the check.
		GameControl.setOperationMode(0);
		gl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 240, 0));
		race.onGl(() -> {
			assertEquals(0, (int) RaceProbe.<Integer> get(race(race), "operationMode"));
			assertEquals(0f, RaceProbe.<Float> get(race(race), "steer"), 0f);
		});
	}

	@Test
	public void restartWaitsForTheRaceToStartOver() {
		race = RaceDriver.start(1, 1, 1, 1);
		assertTrue(RaceProbe.running(race));
		// The race runs ten frames, then the pause button opens the menu and Again is pressed from
		// that dialog.
		race.frames(10, 50);
		race.activity.findViewById(R.id.game_pause).performClick();
		race.idle();
		// the UI thread holds Race.class until the race, on the render thread, has reset
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_again).performClick();
		race.idle();

		// After the restart the race is READY again with its clock at 0, the controller is
		// RUNNING, the start view shows, and pause stays disabled until the race starts over.
		assertEquals(Race.State.READY, race(race).getState());
		assertEquals(0L, elapsed());
		assertEquals(GameState.RUNNING, controller().getState());
		assertEquals(View.VISIBLE, race.activity.findViewById(R.id.game_start).getVisibility());
		assertFalse(race.activity.findViewById(R.id.game_pause).isEnabled());
		assertTrue(RaceProbe.running(race));
	}

	@Test
	public void resourcesComeFromTheAssetsAndAMissingOneIsAnError() {
		// Res must be initialised with the application before the preloader reads
		// preload/preload.xml from the assets and registers models such as missile.
		Res.init(RuntimeEnvironment.getApplication());
		Res.preloader.load("preload/preload.xml");
		assertTrue(Res.models.contains("missile"));
		try {
			Res.models.load("models/none.ser");
			fail();
		} catch (RuntimeException e) {
			// A model that is not in the assets must fail with this exact message and must never
			// return a value.
			assertEquals("cannot read resource models/none.ser", e.getMessage());
		}
	}
}
