/*
 * Writes at Android debug level with the given tag when AppConfig.logEnabled is set; debug and
 * trace behave the same as log.
 */
package com.belletra.f3d.debug;

import android.util.Log;

import com.belletra.f3d.config.AppConfig;

/**
 * Tagged debug output, written only while AppConfig.logEnabled is set.
 */
public final class TraceLog {

    private TraceLog() {
    }

    public static void log(String tag, String message) {
        if (AppConfig.logEnabled) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void trace(String tag, String message) {
        log(tag, message);
    }
}
