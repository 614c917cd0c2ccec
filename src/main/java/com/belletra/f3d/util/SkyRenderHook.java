/*
 * Keeps a reference to its SkyRenderer and answers jPCT's callbacks before and after each pass of
 * the sky object. Neither callback touches GL state.
 */
package com.belletra.f3d.util;

import com.threed.jpct.IRenderHook;

/**
 * Render hook of the sky object in a SkyRenderer's world. The sky is drawn behind everything, so
 * around its pass depth writes are turned off and back on; that state belongs to the GL context, which
 * the renderer holds, so the hook has nothing of its own to change.
 */
public class SkyRenderHook implements IRenderHook {
    private final SkyRenderer renderer;

    public SkyRenderHook(SkyRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void beforeRendering(int pass) {
    }

    @Override
    public void afterRendering(int pass) {
    }
}
