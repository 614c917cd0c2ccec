// Stand-in for the renderer's texture registry (com.threed.jpct). Registering a name again replaces
// the texture held under it.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private static final TextureManager instance = new TextureManager();

    private final Map<String, Texture> textures = new HashMap<>();

    public static TextureManager getInstance() {
        return instance;
    }

    /** Registers the texture under the name. */
    public synchronized void addTexture(String name, Texture texture) {
        textures.put(name, texture);
    }

    public synchronized boolean contains(String name) {
        return textures.containsKey(name);
    }

    public synchronized Texture get(String name) {
        return textures.get(name);
    }

    public synchronized void flush() {
        textures.clear();
    }
}
