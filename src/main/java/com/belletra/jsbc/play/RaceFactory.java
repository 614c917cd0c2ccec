/*
 * Maps the chosen mode to a Race subclass, so callers need only the base type.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.TimingRace.TimingGame;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.normalrace.EliminateRace;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.scene.RaceScene;
import com.belletra.jsbc.util.GameData;

/**
 * Builds the race of the chosen model's type.
 */
public final class RaceFactory {

	public static Race create(RaceScene scene, GameData gameData) {
		// NORMAL and any other mode fall through to NormalRace. A null mode throws
		// NullPointerException in the switch.
		switch (gameData.getMode()) {
		case GOLD:
			return new GoldRace(scene, gameData);
		case ELIMINATE:
			return new EliminateRace(scene, gameData);
		case TIMING:
			return new TimingGame(scene, gameData);
		default:
			return new NormalRace(scene, gameData);
		}
	}
}
