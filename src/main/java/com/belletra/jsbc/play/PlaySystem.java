/*
 * Ties a system to its Race. The constructor takes the context from the race, so the race's scene
 * must already exist, and update forwards every frame to tick.
 */
package com.belletra.jsbc.play;

/**
 * A system that belongs to one race; tick is its frame update.
 */
public abstract class PlaySystem extends GameSystem {
	private final Race game;

	public PlaySystem(Race game) {
		super(game.getContext());
		this.game = game;
	}

	public Race getGame() {
		return game;
	}

	public abstract void tick(long dt);

	@Override
	public void update(long dt) {
		tick(dt);
	}
}
