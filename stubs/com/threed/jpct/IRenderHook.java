// Stand-in for the renderer's per-object render hook (com.threed.jpct): World calls it around each
// visible object it renders.
package com.threed.jpct;

public interface IRenderHook {
    void beforeRendering(int pass);

    void afterRendering(int pass);
}
