// Stand-in for the renderer's model loader (com.threed.jpct). Model files cannot be read by the stand-in,
// so every model is a plain unit box carrying the file's name.
package com.threed.jpct;

public class Loader {
    public static Object3D load(String name) {
        return new Object3D(name, new Mesh(8, 12), 1f);
    }
}
