/*
 * Captures screen size, density and carrier once at startup into static fields that config code
 * such as EngineConfig reads directly. init loads the screen, detects the carrier and logs, in
 * that order. It marks itself done only at the end, so a call that throws partway can be retried.
 * Until init runs, the sizes are 0 and simcard is null.
 */
package com.belletra.jsbc.constant;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.display.DisplayInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 设备信息: 屏幕尺寸和运营商
 */
public class DeviceInfo {

    /**
     * 屏幕宽度; 初始化后总是不小于屏幕高度
     * the width of screen, never less than the height after initialization
     */
    public static int screenWidth;

    public static int screenHeight;

    public static float screenDensity;

    // 运营商
    public static Util.Simcard simcard;

    // ----------------------------------------------------

    /** 是否已经初始化 */
    private static boolean initialized = false;

    /**
     * 程序开始调用此方法初始化, 只执行一次
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        loadScreenInfo(context);
        loadSimcard(context);
        logInfo();

        // Set last, so later calls return immediately only after every step has succeeded.
        initialized = true;
    }

    /**
     * 打印信息
     */
    private static void logInfo() {
        DebugLog.log("---------------constant info--------------- ");
        DebugLog.log("screen width: " + screenWidth);
        DebugLog.log("screen height: " + screenHeight);
        DebugLog.log("screen density: " + screenDensity);
        DebugLog.log("simcard: " + simcard);
        DebugLog.log("---------------constant info end--------------- ");
    }

    /**
     * 加载屏幕尺寸
     */
    private static void loadScreenInfo(Context context) {
        DisplayInfo.init(context);
        // 显示信息
        DisplayInfo info = DisplayInfo.getInstance();
       
        screenDensity = info.getDensity();
        screenWidth = info.getWidth();
        screenHeight = info.getHeight();

        // Width and height are ordered right after reading, so every reader sees landscape order.
        orderScreenSize();
    }

    /**
     * 校订屏幕尺寸, 如果宽小于高则交换两者, 使宽不小于高。
     */
    private static void orderScreenSize() {
        // E.g. a portrait reading of 720x1280 becomes width 1280 and height 720; equal sizes are
        // left alone.
        if (screenWidth < screenHeight) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
    }

    /**
     * 加载运营商信息
     */
    private static void loadSimcard(Context context) {
        simcard = detectSimcard(context);
    }

    // ---------------------------------------------------------------

    /**
     * 根据 imsi 特征码检测是哪个运营商
     */
    private static Util.Simcard detectSimcard(Context context) {
    	
        // 默认是移动
        Util.Simcard simcard = Util.Simcard.CMCC;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be null, e.g. when no SIM is available; the CMCC default then stands.
        String imsi = tm.getSubscriberId();

        // Only the listed IMSI prefixes change the result; any other prefix also keeps the CMCC
        // default, so this never returns null.
        if (imsi != null) {
            // 联通
            if (imsi.startsWith("46001")) { 
            	
                simcard = Util.Simcard.CUCC;
            } else if (imsi.startsWith("46000")||imsi.startsWith("46002")) {
                // 移动
                simcard = Util.Simcard.CMCC;
            } else if (imsi.startsWith("46003")) {
                // 电信
                simcard = Util.Simcard.CTCC;
            }
        }
        return simcard;
    }

}
