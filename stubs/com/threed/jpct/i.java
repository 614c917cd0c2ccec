// Stand-in for the renderer's global settings class (com.threed.jpct.i); the values are only kept.
package com.threed.jpct;

public class i {
    public static boolean T, O, x;
    public static float w;
    public static int v, n;
}
