/*
 * Holds the global switch TraceLog checks before writing any log.
 */
package com.belletra.f3d.config;

/**
 * Switches of the whole application.
 */
public final class AppConfig {
    /** 是否输出调试日志 */
    public static boolean logEnabled = true;

    private AppConfig() {
    }
}
