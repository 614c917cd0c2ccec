// Stand-in for the analytics SDK's activity pause/resume hooks; nothing is sent.
package com.b.a;

import android.app.Activity;

public class AnalyticsHooks {
    /** Activity paused. */
    public static void onPause(Activity activity) {
    }

    /** Activity resumed. */
    public static void onResume(Activity activity) {
    }
}
