/*
 * Keeps a fixed array of GoldItems parented to one dummy root, so setPosition moves the whole line
 * by moving only the root. itemCount picks how many leading items are in use: setItemCount,
 * setVisible and layout honour it. The world, listener, collision mode, value and reset calls
 * touch every item.
 */
package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * A straight line of gold along the road: up to a fixed number of items under one root, laid out
 * every spacing units from the root.
 */
public class GoldLine {
	private final Object3D root = Object3D.createDummyObj();
	private final GoldItem[] items;
	private float spacing;
	/**
	 * Starts at maxItems and never exceeds items.length.
	 */
	private int itemCount;

	/**
	 * @param maxItems items in the line at most
	 * @param scale scale of each item
	 * @param spacing distance between two items
	 * @param value value of each item
	 */
	public GoldLine(int maxItems, float scale, float spacing, int value) {
		items = new GoldItem[maxItems];
		for (int i = 0; i < maxItems; i++) {
			items[i] = GoldItem.create(scale, value);
			// Parenting to the root makes each item's position relative to it.
			items[i].getObject().addParent(root);
		}
		this.spacing = spacing;
		itemCount = maxItems;
	}

	public Object3D getRoot() {
		return root;
	}

	public GoldItem[] getItems() {
		return items;
	}

	public void setVisible(boolean visible) {
		for (int i = 0; i < itemCount; i++) {
			items[i].getObject().setVisibility(visible);
		}
	}

	public void addToWorld(World world) {
		// Only the items are added here, not the dummy root.
		for (int i = 0; i < items.length; i++) {
			world.addObject(items[i].getObject());
		}
	}

	public void removeFromWorld(World world, GoldCollisionSystem collisionSystem) {
		for (int i = 0; i < items.length; i++) {
			items[i].removeFromWorld(world, collisionSystem);
		}
	}

	public void setCollisionListener(GoldCollisionSystem collisionSystem) {
		for (int i = 0; i < items.length; i++) {
			items[i].getObject().addCollisionListener(collisionSystem);
		}
	}

	public void setCollisionMode(int mode) {
		for (int i = 0; i < items.length; i++) {
			items[i].getObject().setCollisionMode(mode);
		}
	}

	/** Every item hidden, the line back at its parent's origin. */
	public void reset() {
		for (int i = 0; i < items.length; i++) {
			items[i].reset();
		}
		root.clearTranslation();
	}

	public void setPosition(float x, float y, float z) {
		root.clearTranslation();
		// Absolute, not additive: the old translation is cleared first.
		root.translate(x, y, z);
	}

	public void setValue(int value) {
		for (int i = 0; i < items.length; i++) {
			items[i].setValue(value);
		}
	}

	public void setSpacing(float spacing) {
		// Takes effect only on the next layout call.
		this.spacing = spacing;
	}

	/** Uses the first count items, shown or hidden; the others are hidden. */
	public void setItemCount(int count, boolean visible) {
		// Clamped to the array. With 10 items, a count of 4 shows items 0 to 3 and hides 4 to 9,
		// and a count of 15 uses all 10.
		itemCount = Math.min(count, items.length);
		for (int i = 0; i < items.length; i++) {
			items[i].getObject().setVisibility(visible && i < itemCount);
		}
	}

	/** Puts the items in use one after another along z. */
	public void layout() {
		for (int i = 0; i < itemCount; i++) {
			// z is cut to an int: a spacing of 25.5 gives 0, 25, 51 and 76.
			items[i].setPosition(0, 0, (int) (i * spacing));
		}
	}
}
