/*
 * Counters for one race, split into Stats and Record. reset swaps in new objects instead of
 * zeroing fields, so code that kept a reference to the old Stats or Record keeps reading the old
 * numbers. itemUseCount has six slots: the total at index 0 and item ids 1 to 5, so an id above 5
 * is out of range.
 */
package com.belletra.jsbc.play;

/**
 * What happened in the race so far, for the tasks and the reports.
 */
public class PlayContext {
	public Stats stats = new Stats();
	public Record record = new Record();

	public static class Stats {
		public int speedUpCount;
		public int nailCount;
		public int defenseNailCount;
		public int barricadeHitCount;
		public int carHitCount;
		public int defenseCarHitCount;
		public int hitCarCount;
		public int coneHitCount;
		public int defendedHitCount;
		public int shieldAbsorbCount;
		public int perfectHitCount;
		public int perfectHitTakenCount;
		public int windTriggerCount;
		public long previousHitTime;
		public long lastHitTime;
		/** Items the player used, by id 1..5; [0] counts them all. */
		public int[] itemUseCount = new int[6];
		/** Finishing position, 0 while racing. */
		public int ranking;
		/** Race time in ms. */
		public long raceTime;
	}

	public static class Record {
		public int maxContinuousBoosts;
		public long maxBoostDuration;
		/** Cleared when a boost ends. */
		public boolean alwaysBoosting = true;
	}

	/** Forgets everything, for a restart. */
	public void reset() {
		stats = new Stats();
		record = new Record();
	}
}
