/*
 * Keeps one shared Random for the race, reached through getInstance, so all rolls draw from the
 * same sequence.
 */
package com.belletra.jsbc.util;

import java.util.Random;

/**
 * The one random source of the race.
 */
public final class ChanceRoller {
	private static final ChanceRoller instance = new ChanceRoller();

	public final Random random = new Random();

	public static ChanceRoller getInstance() {
		return instance;
	}

	/** True with the given probability (0..1). */
	public boolean roll(float chance) {
		// nextFloat lies in [0, 1), so a chance of 0 is never true and a chance of 1 is always
		// true.
		return random.nextFloat() < chance;
	}
}
