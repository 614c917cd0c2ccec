/*
 * The engine calls setContext and then createScene(1) when the first surface appears, building the
 * opening scene.
 */
package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.Scene;

/**
 * Builds a game's scenes; the engine hands it the context before the first scene is made.
 */
public interface ComponentFactory {
	Scene createScene(int sceneId);

	void setContext(GameContext context);
}
