/*
 * Lets the engine give an object the GameContext it runs in.
 */
package com.belletra.f3d.context;

/**
 * Something that is handed the game context it works in.
 */
public interface ContextAware {
	void setContext(GameContext context);
}
