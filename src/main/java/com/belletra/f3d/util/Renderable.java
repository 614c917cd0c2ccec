/*
 * Contract for anything drawn each frame with the world and the frame buffer. The owner calls
 * release once and stops calling render after that.
 */
package com.belletra.f3d.util;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * Something drawn each frame into the frame buffer, e.g. a sky behind the game world.
 */
public interface Renderable {
    void render(World world, FrameBuffer buffer);

    /** Frees what the renderable holds; it is not rendered again afterwards. */
    void release();
}
