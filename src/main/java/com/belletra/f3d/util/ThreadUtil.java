/*
 * Static helper for loops that must pause. It sleeps the calling thread and swallows the
 * interrupt, which leaves the thread's interrupt status cleared.
 */
package com.belletra.f3d.util;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    /** Sleeps; an interrupt only ends the sleep early. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // the callers' loops check their own flags
        }
    }
}
