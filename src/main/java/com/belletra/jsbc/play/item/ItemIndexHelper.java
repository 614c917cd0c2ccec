/*
 * Maps an item id to its zero-based array index by subtracting one, so id 1 gives 0.
 */
package com.belletra.jsbc.play.item;

/**
 * Item id 1..5 (missile, mine, speed-up, shield, big item) to the index 0..4 of the HUD arrays.
 */
public final class ItemIndexHelper {

	public static int getIndex(int itemId) {
		return itemId - 1;
	}

	public static int toIndex(int itemId) {
		return getIndex(itemId);
	}
}
