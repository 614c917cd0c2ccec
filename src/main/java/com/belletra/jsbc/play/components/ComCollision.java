/*
 * Holds two collision flags with no logic of its own; other code sets and reads them.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * What the entity ran into this frame.
 */
public class ComCollision extends Component {
	public boolean collided;
	/** An acceleration trigger was hit. */
	public boolean accTriggered;

	public ComCollision() {
		super(ComponentType.COLLISION);
	}
}
