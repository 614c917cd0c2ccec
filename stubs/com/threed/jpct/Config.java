// Stand-in for the renderer's global settings class (com.threed.jpct.Config); the values are only kept.
package com.threed.jpct;

public class Config {
    public static boolean T, O, x;
    public static float w;
    public static int v, n;
}
