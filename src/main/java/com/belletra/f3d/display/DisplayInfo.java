/*
 * Holds pixel width, height and density as one static snapshot. BaseGameActivity calls init in
 * initGame, and getInstance throws until init has run.
 */
package com.belletra.f3d.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read from the display metrics by init.
 */
public final class DisplayInfo {
    private static DisplayInfo instance;

    private final int width;
    private final int height;
    private final float density;

    private DisplayInfo(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }

    /** Each call reads the current metrics again. */
    public static void init(Context context) {
        // A new snapshot replaces the old one; objects obtained earlier keep the old values.
        instance = new DisplayInfo(context.getResources().getDisplayMetrics());
    }

    public static DisplayInfo getInstance() {
        if (instance == null) {
            throw new RuntimeException("call DisplayInfo.init() first!");
        }
        return instance;
    }

    public float getDensity() {
        return density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * getScreenWidth and getScreenHeight return the same values as getWidth and getHeight.
     */
    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }
}
