// Stand-in for the renderer's primitive builder (com.threed.jpct): counts and radius only, no geometry.
package com.threed.jpct;

public class Primitives {
    /** A square plane of the given half size: 4 vertices, 2 triangles. */
    public static Object3D getPlane(float scale) {
        return new Object3D("plane", new Mesh(4, 2), scale);
    }
}
