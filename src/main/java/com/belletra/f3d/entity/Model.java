/*
 * Wraps an Object3D; setTranslation places it at an absolute position and update spins it about
 * the vertical axis.
 */
package com.belletra.f3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * A renderer object with the settings a game gives it: scale, a placement and a spin.
 */
public class Model {
	private static final SimpleVector UP = new SimpleVector(0f, 1f, 0f);

	private final Object3D object3d;
	private float scale = 1f;
	/** radians per second about the vertical axis */
	private float rotationSpeed;

	public Model(Object3D object3d) {
		this.object3d = object3d;
	}

	public Object3D getObject3D() {
		return object3d;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
	}

	/** Puts the object at the position. */
	public void setTranslation(SimpleVector position) {
		object3d.clearTranslation();
		// Clearing first makes the position absolute rather than added to the last one.
		object3d.translate(position);
	}

	/** Turns the object by its rotation speed; dt in milliseconds. */
	public void update(long dt) {
		if (rotationSpeed != 0f) {
			// Milliseconds times 0.001 gives seconds, so a speed of 1.5 rad/s over a dt of 20
			// gives 0.03 rad.
			object3d.rotateAxis(UP, rotationSpeed * dt * 0.001f);
		}
	}
}
