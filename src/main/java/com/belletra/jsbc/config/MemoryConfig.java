/*
 * Decides from the device's per-app memory class whether the game should run in a separate
 * process, and records the choice in Console for later reads.
 */
package com.belletra.jsbc.config;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryConfig {

    /**
     * Configure to run game in a new process
     * @param context 上下文
     */
    public void configureNewProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 内存等级不超过32M时新建一个进程运行游戏
        if (am.getMemoryClass() <= 32) {
            Console.getInstance().setRunGameInNewProcess(true);
        } else {
            Console.getInstance().setRunGameInNewProcess(false);
        }
    }
}
