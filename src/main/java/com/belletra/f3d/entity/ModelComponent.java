/*
 * Holds an entity's model plus a width and height that start at the model's bounding diameter and
 * can then be set freely. MoveComponent looks this component up to find the Object3D it moves.
 */
package com.belletra.f3d.entity;

import com.threed.jpct.SimpleVector;

/**
 * The entity's model and its size.
 */
public class ModelComponent extends Component {
	public float width;
	public float height;
	private Model model;

	public ModelComponent() {
		super(ComponentType.MODEL3D);
	}

	/** Sets the model; its size starts as the object's bounding diameter. */
	public void setModel(Model model) {
		this.model = model;
		// A radius of 3 gives a width and height of 6, and a later setSize replaces both.
		width = height = 2f * model.getObject3D().getRadius();
	}

	public Model getObject() {
		return model;
	}

	/** The model's centre in world space, as a new vector. */
	public SimpleVector getPosition() {
		return model.getObject3D().getTransformedCenter();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
