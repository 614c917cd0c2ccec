/*
 * Records which activity is in front and how long it stays resumed, and turns the current
 * PlayerInfo values into report keys and a snapshot string. setActivity and onResume must run
 * before onPause, which logs the activity name and the milliseconds since the last onResume. The
 * other methods read PlayerInfo again on every call and pass their results to Report's tracker and
 * session.
 */
package com.belletra.jsbc.report;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.lang.ref.WeakReference;

/**
 * 上报会话: 当前界面、停留时间, 以及由玩家数据算出的上报值
 */
public class ReportSession {

    /** 本局比赛是否已上报 */
    public static boolean raceReported;

    /**
     * Held weakly so a finished activity can still be collected; it starts with a null referent,
     * so an onPause before any setActivity logs an empty name.
     */
    private static WeakReference<Activity> activity = new WeakReference<Activity>(null);

    /**
     * Set only by onResume; if onPause runs first, the logged time counts from 0, so it is the
     * whole elapsedRealtime.
     */
    private static long resumeTime;

    public static void setActivity(Activity current) {
        activity = new WeakReference<Activity>(current);
    }

    public static void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static void onPause() {
        Activity current = activity.get();
        String name = current == null ? "" : current.getClass().getSimpleName();
        // Example: resumed at 10000 and paused at 12500 logs "2500ms".
        DebugLog.log("report session " + name + ": " + (SystemClock.elapsedRealtime() - resumeTime) + "ms");
    }

    /** 玩家等级: 获得的奖杯数 */
    public static int getLevel() {
        return PlayerInfo.getInfo().cup;
    }

    /** 本局比赛的事件id: 地图和模式 */
    public static String getReportKey() {
        PlayerInfo.Info info = PlayerInfo.getInfo();
        // Example: MAP_ID 3 and MAP_ID_INDEX 2 give "地图3模式2".
        return "地图" + info.MAP_ID + "模式" + info.MAP_ID_INDEX;
    }

    /** 金币赛的事件id */
    public static String getEventId() {
        return "金币赛地图" + PlayerInfo.getInfo().MAP_ID;
    }

    public static void start(String name) {
        Report.session.begin(name);
    }

    /** 新玩家上报 */
    public static void report(Context context) {
        Report.tracker.onEvent("新玩家", current());
    }

    /** 玩家数据快照: 车辆、金币、奖杯 */
    public static String current() {
        PlayerInfo.Info info = PlayerInfo.getInfo();
        return "车辆" + info.car + " 金币" + info.money + " 奖杯" + info.cup;
    }
}
