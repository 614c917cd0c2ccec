/*
 * Holds at most one component per type in an EnumMap. update stamps the current uptime, then
 * updates the components in the enum's declared order: BUFF, COLLISION, EFFECT, MODEL3D, MOVE,
 * PRIZE.
 */
package com.belletra.f3d.entity;

import java.util.EnumMap;
import java.util.Map;

import android.os.SystemClock;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;

/**
 * A thing in the game (car, missile, obstacle) made of components, one per type.
 */
public class Entity {
	private final String name;
	private final GameContext context;
	private final Map<ComponentType, Component> components = new EnumMap<ComponentType, Component>(
			ComponentType.class);
	private boolean player;
	private long timestamp;

	private Entity(String name, GameContext context) {
		this.name = name;
		this.context = context;
	}

	public static Entity create(String name, GameContext context) {
		return new Entity(name, context);
	}

	/** An entity in the same context as the parent. */
	public static Entity create(String name, Entity parent) {
		// Only the context is shared; the new entity keeps no link to the parent.
		return new Entity(name, parent.context);
	}

	/** Adds the component, replacing one of the same type. */
	public void addComponent(Component component) {
		// A replaced component is dropped from the map but still reports this entity as its own.
		components.put(component.getType(), component);
		component.setEntity(this);
	}

	/** The component of the type, or null. */
	public Component getComponent(ComponentType type) {
		return components.get(type);
	}

	public String getName() {
		return name;
	}

	public GameContext getContext() {
		return context;
	}

	public boolean isPlayer() {
		return player;
	}

	public void setPlayer(boolean player) {
		this.player = player;
	}

	/** Uptime in milliseconds of the entity's last update. */
	public long getTimestamp() {
		return timestamp;
	}

	/** Updates every component; dt in milliseconds. */
	public void update(long dt) {
		// The timestamp is set before the components run, so they see this frame's time.
		timestamp = SystemClock.uptimeMillis();
		for (Component component : components.values()) {
			component.update(dt);
		}
	}
}
