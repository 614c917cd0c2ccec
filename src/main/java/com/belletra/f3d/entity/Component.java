/*
 * A component gets its entity only through Entity.addComponent, which sets it after storing the
 * component; update does nothing unless a subclass overrides it.
 */
package com.belletra.f3d.entity;

/**
 * A part of an entity; an entity holds at most one component of each type.
 */
public abstract class Component {
	public enum ComponentType {
		BUFF, COLLISION, EFFECT, MODEL3D, MOVE, PRIZE
	}

	private final ComponentType type;
	private Entity entity;

	protected Component(ComponentType type) {
		this.type = type;
	}

	public ComponentType getType() {
		return type;
	}

	/** The entity the component was last added to. */
	public Entity getEntity() {
		return entity;
	}

	void setEntity(Entity entity) {
		this.entity = entity;
	}

	/** One frame; dt in milliseconds. */
	public void update(long dt) {
	}
}
