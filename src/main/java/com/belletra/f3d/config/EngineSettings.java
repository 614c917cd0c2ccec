/*
 * Static engine switches read while the game starts; BaseGameActivity uses them for window flags,
 * surface size and GL error checking, and GameController uses them for the fps log.
 */
package com.belletra.f3d.config;

import com.belletra.f3d.resource.Res;

/**
 * Engine settings, filled by WindowPolicy.configure before the engine starts.
 */
public final class EngineSettings {
    public static boolean debugEnabled;
    public static boolean keepScreenOn;
    public static boolean showFps;
    public static boolean multisampleEnabled;
    public static boolean profilingEnabled;
    public static boolean fullScreen;
    /** EGL config preset of the GL view */
    public static int eglConfigType;
    /** render size; 0 means the screen size */
    public static int renderWidth;
    /**
     * A fixed size is used only when both values are positive.
     */
    public static int renderHeight;
    public static int deviceCompatMode;
    /** where resources are read from, and the folder they are read under */
    public static Res.LoadType resourceLoadType = Res.LoadType.ASSETS;
    public static String assetPath = "";

    private EngineSettings() {
    }
}
