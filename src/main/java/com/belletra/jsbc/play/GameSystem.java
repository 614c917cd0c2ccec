/*
 * Base of the race's per-frame parts. It stores the context and an active flag that start, stop
 * and destroy set, while update and reset do nothing unless overridden. update does not check the
 * flag itself; Race.update calls it for every system while the race is running.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;

/**
 * A part of the race updated each frame; active between start and stop.
 */
public class GameSystem {
	private final GameContext context;
	private boolean active;

	public GameSystem(GameContext context) {
		this.context = context;
	}

	public GameContext getContext() {
		return context;
	}

	public void start() {
		active = true;
	}

	public void stop() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	/** One frame; dt in ms. */
	public void update(long dt) {
	}

	/** Back to the state of a new race. */
	public void reset() {
	}

	public void destroy() {
		active = false;
	}
}
