package com.belletra.jsbc.play.goldrace;

/**
 * Gold race values set before the race starts.
 */
public final class GoldSettings {
	/** Value of the big gold bar. */
	public static int bigGold;
}
