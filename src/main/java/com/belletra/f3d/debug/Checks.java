/*
 * The many entry points are aliases: the object checks funnel into checkNotNull and the boolean
 * ones into check, and neither message names the caller. trace writes only while
 * AppConfig.logEnabled is set.
 */
package com.belletra.f3d.debug;

/**
 * Static checks: a failed condition throws IllegalStateException, a null value NullPointerException.
 */
public final class Checks {

    private Checks() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("check failed");
        }
    }

    public static void check(Object value) {
        checkNotNull(value);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
    }

    public static void notNull(Object value) {
        checkNotNull(value);
    }

    public static void isTrue(boolean condition) {
        check(condition);
    }

    public static void assertTrue(boolean condition) {
        check(condition);
    }

    /** 打印一行跟踪信息 */
    public static void trace(String message) {
        DebugLog.log(message);
    }
}
