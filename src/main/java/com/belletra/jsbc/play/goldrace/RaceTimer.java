/*
 * Counts elapsed time against a fixed budget of 40000 in the units of dt; time accrues only after
 * start and until reset.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.jsbc.play.GameSystem;

/**
 * 计时器
 */
public class RaceTimer extends GameSystem {

	private long elapsedTime;
	private boolean running;

	public RaceTimer(GameContext context) {
		super(context);
	}

	@Override
	public void update(long dt) {
		if (running) {
			elapsedTime += dt;
		}
	}

	@Override
	public void start() {
		running = true;
	}

	public void reduceTime(long dt) {
		// Gives time back and may drive elapsed below zero: elapsed 38000 minus 10000 leaves 12000
		// remaining, and elapsed 0 minus 5000 leaves 45000.
		elapsedTime -= dt;
	}

	@Override
	public void reset() {
		super.reset();
		this.running = false;
		this.elapsedTime = 0;
	}

	public long getRemainingTime() {
		long t = 40000 - elapsedTime;
		if (t <= 0) {
			return 0;
		} else {
			return t;
		}
	}

}
