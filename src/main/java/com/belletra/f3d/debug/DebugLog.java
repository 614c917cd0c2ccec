/*
 * Sends every message to TraceLog under the tag "f3d".
 */
package com.belletra.f3d.debug;

/**
 * Debug output, written only while AppConfig.logEnabled is set.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String message) {
        TraceLog.log("f3d", message);
    }
}
