/*
 * Wraps an Object3D in a Model and lets callers work with the Object3D directly. lookAt builds an
 * orthonormal rotation from a direction and an up vector.
 */
package com.belletra.f3d.entity;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The model component seen as a renderer object; the same MODEL3D component as ModelComponent.
 */
public class Model3DComponent extends ModelComponent {

	public void setModel(Object3D object3d) {
		setModel(new Model(object3d));
	}

	public Object3D getModel() {
		return getObject().getObject3D();
	}

	/**
	 * Turns the model so that its forward (z) axis points along direction and its y axis towards up.
	 * A zero direction, or one along up, leaves it as it is.
	 */
	public void lookAt(SimpleVector direction, SimpleVector up) {
		SimpleVector z = new SimpleVector(direction);
		SimpleVector x = cross(up, z);
		// The lengths are checked before normalizing, since the normalization below divides by
		// them.
		if (z.length() == 0f || x.length() == 0f) {
			return;
		}
		z.scalarMul(1f / z.length());
		x.scalarMul(1f / x.length());
		// y is z cross x, so all three axes are unit length and at right angles. For example,
		// direction (0,0,1) and up (0,1,0) give x (1,0,0) and y (0,1,0), which is the identity.
		SimpleVector[] axes = { x, cross(z, x), z };
		Matrix m = new Matrix();
		for (int col = 0; col < 3; col++) {
			m.set(0, col, axes[col].x);
			m.set(1, col, axes[col].y);
			m.set(2, col, axes[col].z);
		}
		getModel().setRotationMatrix(m);
	}

	private static SimpleVector cross(SimpleVector a, SimpleVector b) {
		return new SimpleVector(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}
}
