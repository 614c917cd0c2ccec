/*
 * Each update moves a camera to a point a set distance behind a followed object, along its z axis,
 * and a set height above it; only the position changes, never the direction.
 */
package com.belletra.f3d.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Keeps a camera behind and above a target object.
 */
public class CameraController {
	private final Camera camera;
	private Object3D target;
	private float distance;
	private float height;

	public CameraController(Camera camera) {
		this.camera = camera;
	}

	public void follow(Object3D target, float distance, float height) {
		this.target = target;
		this.distance = distance;
		this.height = height;
	}

	/** Puts the camera at its place behind the target's forward (z) axis. */
	public void update() {
		if (target != null) {
			SimpleVector back = target.getZAxis();
			back.scalarMul(-distance);
			SimpleVector centre = target.getTransformedCenter();
			// For example, with the target at the origin, z axis (0,0,1), distance 10 and height
			// 3, the camera goes to (0,3,-10).
			camera.setPosition(new SimpleVector(centre.x + back.x, centre.y + back.y + height, centre.z + back.z));
		}
	}
}
