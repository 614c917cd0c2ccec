/*
 * Wraps a Model over a plane so gold can be scaled, moved relative to a parent, hidden and reset
 * for reuse. The collision system recognizes it by comparing getObject by identity.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Model;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * A piece of gold on the road, worth its value when the car drives into it.
 */
public class GoldItem {
	/** Half size of a gold piece; it is also how near the car must come. */
	private static final float SIZE = 10f;

	private final Model model;
	private int value;

	private GoldItem(Model model, int value) {
		this.model = model;
		this.value = value;
	}

	public static GoldItem create(float scale, int value) {
		// The plane's size argument is SIZE; the scale is applied afterwards through the Model.
		GoldItem item = new GoldItem(new Model(Primitives.getPlane(SIZE)), value);
		item.setScale(scale);
		return item;
	}

	public Object3D getObject() {
		return model.getObject3D();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setScale(float scale) {
		model.setScale(scale);
	}

	/** Position relative to the parent. */
	public void setPosition(int x, int y, int z) {
		// Coordinates are ints, so a fractional position has to be truncated by the caller, as
		// GoldLine.layout does.
		model.setTranslation(new SimpleVector(x, y, z));
	}

	/** Hidden and back at the parent's origin, free for the next spawn. */
	public void reset() {
		getObject().setVisibility(false);
		getObject().clearTranslation();
	}

	public void removeFromWorld(World world, GoldCollisionSystem collisionSystem) {
		// The listener is dropped before the object leaves the world.
		getObject().removeCollisionListener(collisionSystem);
		world.removeObject(getObject());
	}
}
