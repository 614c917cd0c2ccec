/*
 * Runs an elimination race through RaceDriver and checks the countdown, which car goes out, the
 * sounds and the final ranking. The static helpers are shared with other race tests. race() reads
 * the scene's private race field, raceUntil() steps 100 ms frames until a condition holds, and
 * sounds() reaches SoundManager's pool to ask which resources played. Each test starts its own
 * driver, and finish() ends it.
 */
package com.belletra.jsbc.play.normalrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.ChanceRoller;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * 淘汰赛 (map 1, model 2) from RaceActivity: every 20 s the last car is out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EliminateRaceTest {
	private RaceDriver d;

	@After
	public void finish() {
		d.finish();
	}

	/** The race the driver runs. */
	public static Race race(RaceDriver d) throws Exception {
		// The field is declared on RaceScene, so Field.get throws IllegalArgumentException if the
		// current scene is not a RaceScene.
		Field f = RaceScene.class.getDeclaredField("race");
		f.setAccessible(true);
		return (Race) f.get(d.engine().getContext().getScene());
	}

	/** Frames of 100 ms until the condition holds, within ms of race time. */
	public static boolean raceUntil(RaceDriver d, BooleanSupplier condition, long ms) {
		// The condition is checked before each frame, so with ms = 20000 at most 200 frames run,
		// and none run if it already holds or ms ≤ 0.
		for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
			d.frames(1, 100);
		}
		// The condition is checked once more, so the caller learns whether it held when time ran
		// out.
		return condition.getAsBoolean();
	}

	public static ShadowSoundPool sounds() throws Exception {
		Field f = SoundManager.class.getDeclaredField("pool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(SoundManager.getInstance()));
	}

	private int total() {
		// The resource the remaining-car counter was drawn from: num_6 before anyone is out, num_5
		// after the first car goes.
		return shadowOf(d.activity.findViewById(R.id.game_total_num).getBackground()).getCreatedFromResId();
	}

	@Test
	public void countdownThenLastCarOutUntilThePlayerIsOut() throws Exception {
		// Clears the play record so that sounds from earlier tests don't count.
		sounds().clearPlayed();
		// the computer cars' missiles come at random: the same ones each run
		ChanceRoller.getInstance().random.setSeed(1);
		d = RaceDriver.start(1, 2, 2, 1, 3);
		EliminateRace race = (EliminateRace) race(d);
		assertTrue(d.framesUntil(() -> race.getState() == Race.State.RUNNING, 10));
		View countdown = d.activity.findViewById(R.id.eliminate_countdown);
		// The countdown is hidden at the start and must appear within 20 s of race time.
		assertEquals(View.INVISIBLE, countdown.getVisibility());
		assertTrue(raceUntil(d, () -> countdown.getVisibility() == View.VISIBLE, 20000));
		assertEquals(R.drawable.num_6, total());

		// frame by frame up to the first one out: it was the car furthest behind
		float[] before = new float[race.runners.length];
		int out = -1;
		while (out < 0) {
			for (int i = 0; i < before.length; i++) {
				before[i] = race.progress(race.runners[i]);
			}
			// last_group must not play until the first car is out.
			assertFalse(sounds().wasResourcePlayed(R.raw.last_group));
			d.frames(1, 100);
			for (int i = 0; i < before.length; i++) {
				// Keeps the highest index flagged out after this frame, and stays -1 while no car
				// is out.
				out = race.runners[i].out ? i : out;
			}
		}
		for (float p : before) {
			// Ties are allowed: the eliminated car only needs progress no greater than any other
			// car's.
			assertTrue(before[out] <= p);
		}
		assertTrue(sounds().wasResourcePlayed(R.raw.last_group));
		assertEquals(View.VISIBLE, d.activity.findViewById(R.id.eliminate_eliminated).getVisibility());
		assertEquals(View.INVISIBLE, countdown.getVisibility());
		assertEquals(R.drawable.num_5, total());

		// the player's car is slower than the computers': out in its turn, and the race is over
		assertTrue(raceUntil(d, () -> race.getState() == Race.State.FINISH, 100000));
		// runners[0] is the player's car, and place > 1 follows from its being out.
		assertTrue(race.runners[0].out);
		int place = race.getPlayContext().stats.ranking;
		assertTrue(place > 1);
		assertEquals("第" + place + "名", ((TextView) d.activity.findViewById(R.id.result_ranking)).getText());
	}

	@Test
	public void lastCarInWins() throws Exception {
		d = RaceDriver.start(1, 2, 2);
		EliminateRace race = (EliminateRace) race(d);
		assertTrue(d.framesUntil(() -> race.getState() == Race.State.RUNNING, 10));
		d.onGl(() -> {
			// four cars are out already, the fifth stands still
			for (int i = 2; i < race.runners.length; i++) {
				race.runners[i].out = true;
			}
			race.runners[1].move.setMovable(false);
		});
		assertTrue(raceUntil(d, () -> race.getState() == Race.State.FINISH, 30000));
		assertTrue(race.runners[1].out);
		// The car that cannot move goes out, so the player ranks first.
		assertEquals(1, race.getPlayContext().stats.ranking);
	}
}
