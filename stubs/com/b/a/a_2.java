// Stand-in for the analytics SDK's activity pause/resume hooks (com.b.a.a_2); nothing is sent.
package com.b.a;

import android.app.Activity;

public class a_2 {
    /** Activity paused. */
    public static void a(Activity activity) {
    }

    /** Activity resumed. */
    public static void b(Activity activity) {
    }
}
