/*
 * BaseGameActivity asks it in onCreate for the title bar, window flags and orientation, and in
 * initGame whether the GL surface is translucent.
 */
package com.belletra.f3d.config;

import android.content.Context;

/**
 * How a game activity sets up its window and the engine.
 */
public interface WindowPolicy {
    /** 0 portrait, 1 landscape */
    int getScreenOrientation();

    /** WindowManager.LayoutParams flags to add; -1 adds none */
    int getWindowFlags();

    boolean hasTitleBar();

    /** called in onCreate before the window is set up */
    void configure(Context context);

    boolean isTranslucent();
}
