/*
 * Runs an elimination race on top of NormalRace. Lap crossings do nothing. checkEnd, called every
 * step, counts a timer down from INTERVAL and, when it runs out, removes the car with the least
 * progress. The HUD countdown is redrawn only when its whole-second value changes.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.util.RaceUi;

/**
 * 淘汰赛: no finish line; every 20 s the last car is out. The race ends when the player is out or
 * is the last car in.
 */
public class EliminateRace extends NormalRace {
	private static final long INTERVAL = 20000;

	private long timer;
	private int shownCountdown;

	public EliminateRace(RaceScene scene, GameData gameData) {
		super(scene, gameData);
	}

	@Override
	protected void onStart() {
		super.onStart();
		timer = INTERVAL;
		shownCountdown = -1;
		RaceUi.showEliminate(-1, carsLeft(), 0);
	}

	private int carsLeft() {
		int left = 0;
		for (Runner r : runners) {
			if (!r.out) {
				left++;
			}
		}
		return left;
	}

	/** Laps do not end this race. */
	@Override
	protected void onLap(Runner r) {
	}

	@Override
	protected void checkEnd(long dt) {
		if (carsLeft() <= 1) {
			finish(1);
			return;
		}
		timer -= dt;
		// The countdown shows only in the last 8 s and is rounded up to whole seconds: 7001 ms
		// gives (7001+999)/1000 = 8, and 1 ms gives 1. Above 8000 ms it is -1, which hides it.
		int countdown = timer <= 8000 ? (int) Math.max(0, (timer + 999) / 1000) : -1;
		if (timer <= 0) {
			timer = INTERVAL;
			countdown = -1;
			eliminateLast();
		}
		if (countdown != shownCountdown && getState() == State.RUNNING) {
			shownCountdown = countdown;
			RaceUi.showEliminate(countdown, carsLeft(), 0);
		}
	}

	/** Takes the last car still racing out of the race. */
	private void eliminateLast() {
		Runner last = null;
		for (Runner r : runners) {
			if (!r.out && (last == null || progress(r) < progress(last))) {
				last = r;
			}
		}
		// The count is taken before removal, so it is the removed car's final place; for example,
		// 4 left means that car ends 4th and 3 remain.
		int place = carsLeft();
		last.out = true;
		last.move.setMovable(false);
		last.model.getModel().setVisibility(false);
		SoundManager.getInstance().play(R.raw.last_group);
		RaceUi.showEliminate(-1, place - 1, place);
		// If the player is the one removed, the race ends at that place; otherwise it ends with
		// the player first once only one car remains.
		if (last == runners[0]) {
			finish(place);
		} else if (place - 1 == 1) {
			finish(1);
		}
	}
}
