/*
 * Lets race dialogs send numbered messages, such as 4100, back to the race.
 */
package com.belletra.jsbc.play.goldrace;

/**
 * Where the gold race's dialogs report back to the race: 4100 after extra time was bought.
 */
public interface RaceCallback {
	void onMessage(int id, Object params);
}
