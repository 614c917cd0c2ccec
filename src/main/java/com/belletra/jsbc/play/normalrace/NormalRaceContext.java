/*
 * Bundles a race with its RaceData so systems can reach both; the play context is read from the
 * race on each call, not stored.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.Race;

/**
 * What the systems of a race with cars on a track share.
 */
public class NormalRaceContext {
	private final Race game;
	private final RaceData raceData;

	public NormalRaceContext(Race game, RaceData raceData) {
		this.game = game;
		this.raceData = raceData;
	}

	public Race getGame() {
		return game;
	}

	public PlayContext getPlayContext() {
		return game.getPlayContext();
	}

	public RaceData getRaceData() {
		return raceData;
	}
}
