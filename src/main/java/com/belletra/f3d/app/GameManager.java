/*
 * Maps game names to engines in a static HashMap, with every access synchronized so the UI and
 * render threads can share it; registering a name that is taken replaces its engine.
 */
package com.belletra.f3d.app;

import java.util.HashMap;
import java.util.Map;

import com.belletra.f3d.engine.GameEngine;

/**
 * The running games' engines by name, so that code without the activity can reach one.
 */
public final class GameManager {
	private static final Map<String, GameEngine> games = new HashMap<String, GameEngine>();

	private GameManager() {
	}

	public static synchronized void register(String name, GameEngine engine) {
		games.put(name, engine);
	}

	public static synchronized void unregister(String name) {
		games.remove(name);
	}

	/** The engine registered under the name, or null. */
	public static synchronized GameEngine getGame(String name) {
		return games.get(name);
	}
}
