/*
 * Runs the timing race through RaceDriver. start launches map 1 model 3 and waits for RUNNING, and
 * runToEnd steps frames until FINISH. obstacle reads TimingGame's aiSystem field to find obstacle
 * entities by name prefix. touch moves the player's model onto a point on the GL thread, runs one
 * collision check and moves it back, so one contact is tested without driving there. Tests read
 * PlayContext.Stats counters and buffs. Every test calls start, which sets d, so finish always has
 * a driver; it then clears PlayerInfo.
 */
package com.belletra.jsbc.play.TimingRace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.EliminateRaceTest;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 计时赛 (map 1, model 3) from RaceActivity: the track's obstacles and speed pads against the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TimingGameTest {
	private RaceDriver d;
	private TimingGame race;

	@After
	public void finish() {
		d.finish();
		// the next test reads the player anew
		PlayerInfo.clear();
	}

	/**
	 * tools passes straight through as RaceDriver.start's trailing arguments.
	 */
	private void start(int... tools) throws Exception {
		d = RaceDriver.start(1, 3, 3, tools);
		// The cast fails if the race reached is not a TimingGame.
		race = (TimingGame) EliminateRaceTest.race(d);
		assertTrue(d.framesUntil(() -> race.getState() == Race.State.RUNNING, 10));
	}

	@Test
	public void obstaclesAndSpeedPadsUntilTheEnd() throws Exception {
		start(1, 4);
		// 20 frames of 100 ms, 2 s of race time.
		d.frames(20, 100);
		// the time left, in red
		assertEquals(View.VISIBLE, d.activity.findViewById(R.id.game_colon_red).getVisibility());
		// 100 ms frames keep steps small enough for the car to meet cones, cars and pads on its
		// way.
		runToEnd(100);
		PlayContext.Stats stats = race.getPlayContext().stats;
		assertTrue(stats.coneHitCount > 0 && stats.carHitCount > 0 && stats.speedUpCount > 0);
		assertEquals("第" + stats.ranking + "名", ((TextView) d.activity.findViewById(R.id.result_ranking)).getText());
	}

	private Entity player() {
		return race.getPlayer().entity;
	}

	/** Frames of dt ms until the race is over (at most 200 s of race time). */
	private void runToEnd(long dt) {
		// The loop is bounded at 200000 / dt frames, 2000 for dt 100 and 200 for dt 1000, and
		// stops early at FINISH.
		for (int i = 0; i < 200000 / dt && race.getState() != Race.State.FINISH; i++) {
			d.frames(1, dt);
		}
		assertEquals(Race.State.FINISH, race.getState());
	}

	/** The first obstacle whose name starts so, or null. */
	private Entity obstacle(String name) throws Exception {
		// getDeclaredField looks only at TimingGame itself, so aiSystem must be declared there.
		Field f = TimingGame.class.getDeclaredField("aiSystem");
		f.setAccessible(true);
		for (Entity e : ((AiSystem) f.get(race)).getTargets()) {
			if (e.getName().startsWith(name)) {
				return e;
			}
		}
		// Null also means an obstacle has been removed from the targets, which
		// obstacleHitsAndShield relies on.
		return null;
	}

	/** The player's car is put where the obstacle is and the world looks for what it touches. */
	private void hit(String name) throws Exception {
		// Throws NullPointerException if no obstacle has that name prefix.
		touch(((ModelComponent) obstacle(name).getComponent(ComponentType.MODEL3D)).getPosition());
	}

	private void touch(SimpleVector at) {
		d.onGl(() -> {
			Object3D car = ((Model3DComponent) player().getComponent(ComponentType.MODEL3D)).getModel();
			SimpleVector was = car.getTransformedCenter();
			// Translates by the difference, so the car's centre lands exactly on at.
			car.translate(at.calcSub(was));
			d.engine().getContext().getWorld().checkCollision(car, car.getRadius());
			// Moves the car back by the same kind of difference, so later frames go on from where
			// it was.
			car.translate(was.calcSub(car.getTransformedCenter()));
		});
	}

	@Test
	public void obstacleHitsAndShield() throws Exception {
		start(4);
		PlayContext.Stats stats = race.getPlayContext().stats;
		BuffComponent buffs = (BuffComponent) player().getComponent(ComponentType.BUFF);
		MoveComponent move = (MoveComponent) player().getComponent(ComponentType.MOVE);
		d.onGl(() -> {
			move.setCurrentSpeed(move.defaultSpeed);
			// a slow-down under way, which the nails set aside until they are off
			move.slowdown = 100000f;
			// Together with the line above, a slow-down with rate 0.4, so the nails' effect on it
			// can be seen.
			move.slowdownRate = 0.4f;
		});
		hit("barricade");
		assertEquals(1, stats.nailCount);
		assertTrue(buffs.hasBuff(BuffType.LIMITSPEED));
		d.frames(5, 100);
		// held at about half its speed
		assertTrue(move.getCurrentSpeed() < move.defaultSpeed * 0.6f);
		hit("traffic");
		hit("cone");
		assertEquals(1, stats.carHitCount);
		assertEquals(1, stats.coneHitCount);

		// with the shield up the nails do nothing, and a car hit is defended
		d.frames(20, 100);
		// Two seconds on, the nail limit is gone and the 0.4 rate is back in place.
		assertFalse(buffs.hasBuff(BuffType.LIMITSPEED));
		assertEquals(0.4f, move.slowdownRate, 1e-6f);
		// The slow-down is cleared on the GL thread before the shield goes up.
		d.onGl(() -> move.slowdown = 0f);
		// Item 4 is the shield, which the next frame shows as active.
		GameControl.useItem(4, null);
		d.frames(1, 100);
		assertTrue(((EffectComponent) player().getComponent(ComponentType.EFFECT)).shieldActive);
		hit("barricade");
		assertEquals(2, stats.nailCount);
		assertEquals(1, stats.defenseNailCount);
		assertFalse(buffs.hasBuff(BuffType.LIMITSPEED));
		hit("car");
		assertEquals(2, stats.carHitCount);
		assertEquals(1, stats.defenseCarHitCount);
		// knocked away: no longer an obstacle
		assertNull(obstacle("car"));
	}

	@Test
	public void speedPadGivesSpeedOncePerVisit() throws Exception {
		// Vibration is turned on so the pad's buzz can be checked.
		PlayerInfo.getInfo().isVibEnable = true;
		start();
		SimpleVector[] pads = race.getTrackInfo().accTriggers;
		touch(pads[1]);
		// The same pad touched twice counts once; a different pad counts again.
		touch(pads[1]);
		PlayContext.Stats stats = race.getPlayContext().stats;
		assertEquals(1, stats.speedUpCount);
		assertTrue(((BuffComponent) player().getComponent(ComponentType.BUFF)).hasBuff(BuffType.SPEED));
		// event 3600: the phone buzzes
		assertTrue(shadowOf((Vibrator) d.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		touch(pads[2]);
		assertEquals(2, stats.speedUpCount);
	}

	@Test
	public void timeOutEndsTheRaceLast() throws Exception {
		start();
		// With the car unable to move, only the clock can end the race; 1000 ms frames reach it
		// within 200 steps.
		d.onGl(() -> ((MoveComponent) player().getComponent(ComponentType.MOVE)).setMovable(false));
		runToEnd(1000);
		// the last of six
		assertEquals(6, race.getPlayContext().stats.ranking);
	}
}
