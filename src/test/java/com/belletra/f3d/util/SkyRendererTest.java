/*
 * Checks that SkyRenderer draws only its own sky object. Rendering against a game world that holds
 * two objects must draw exactly one object into the FrameBuffer, and the game world must still
 * hold its two objects afterwards.
 */
package com.belletra.f3d.util;

import static org.junit.Assert.assertEquals;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkyRendererTest {

    @Test
    public void drawsOnlyTheSkyFromItsOwnWorld() {
        World game = new World();
        game.addObject(new Object3D("car", new Mesh(8, 12), 1f));
        game.addObject(new Object3D("road", new Mesh(8, 12), 1f));
        SkyRenderer sky = new SkyRenderer(new Object3D("sky", new Mesh(8, 12), 50f), "sky");
        FrameBuffer buffer = new FrameBuffer(800, 480);

        sky.render(game, buffer);

        assertEquals(1, buffer.getObjectsDrawn());
        assertEquals(2, game.getSize());
    }
}
