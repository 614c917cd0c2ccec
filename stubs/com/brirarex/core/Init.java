// Stand-in for the publisher SDK's start-up call (com.brirarex.core.Init); it starts nothing.
package com.brirarex.core;

import android.content.Context;

public class Init {
    public static void request(Context context, String channelId) {
    }
}
