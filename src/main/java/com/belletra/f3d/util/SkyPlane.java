/*
 * Renderable that fills the frame with a texture looked up by name. The texture must already be
 * registered under that name before the first render.
 */
package com.belletra.f3d.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * A flat sky: the named texture blitted over the whole frame buffer before the world is drawn.
 */
public class SkyPlane implements Renderable {
    private final String textureName;

    /**
     * @param textureName the name the texture is registered under in the TextureManager
     */
    public SkyPlane(String textureName) {
        this.textureName = textureName;
    }

    @Override
    public void render(World world, FrameBuffer buffer) {
        // The buffer size is read on every frame, so the sky still covers the frame after a
        // resize.
        buffer.blit(textureName, 0, 0, buffer.getWidth(), buffer.getHeight());
    }

    /** The texture stays registered in the TextureManager; the plane holds nothing else. */
    @Override
    public void release() {
    }
}
