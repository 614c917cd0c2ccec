/*
 * Stores the GameContext the engine hands over before createScene, so subclasses can pass it to
 * their scenes; getContext returns null until then.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;

/**
 * Keeps the context that the scenes a subclass creates are given.
 */
public abstract class BaseSceneFactory implements ComponentFactory, ContextAware {
	private GameContext context;

	@Override
	public void setContext(GameContext context) {
		this.context = context;
	}

	public GameContext getContext() {
		return context;
	}
}
