/*
 * Holds the race being started in one static slot: start builds it from an activity and GameData,
 * the static getters read it back, and release empties the slot. The static getters need start to
 * have run first. The item ids are read once, in the constructor.
 */
package com.belletra.jsbc.play.item;

import android.app.Activity;

import com.belletra.jsbc.util.GameData;

/**
 * The race being played: its activity, its GameData and the items the player carries into it.
 */
public final class ActiveItems {
	private static ActiveItems instance;

	private final Activity activity;
	private final GameData gameData;
	/** Carried item ids 1..5, without the zeros the tools screen pads with. */
	private final int[] items;

	private ActiveItems(Activity activity, GameData gameData) {
		this.activity = activity;
		this.gameData = gameData;
		// Takes two passes, counting the positive tool ids and then copying them in order, so the
		// array has exactly that size; for example, tool ids {3, 0, 1, 0} give items {3, 1}.
		int count = 0;
		int[] ids = gameData.getToolIds();
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] > 0) {
				count++;
			}
		}
		items = new int[count];
		count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] > 0) {
				items[count++] = ids[i];
			}
		}
	}

	public static void start(Activity activity, GameData gameData) {
		instance = new ActiveItems(activity, gameData);
	}

	public static void release() {
		instance = null;
	}

	public static ActiveItems getInstance() {
		return instance;
	}

	public static GameData getCurrent() {
		return instance.gameData;
	}

	public static GameData getRaceSettings() {
		return getCurrent();
	}

	public static Activity getActivity() {
		return instance.activity;
	}

	public static Activity getRaceContext() {
		return getActivity();
	}

	public int[] getItems() {
		return items;
	}

	public int[] getItemIds() {
		return items;
	}

	public int[] getActiveItemIds() {
		return items;
	}
}
