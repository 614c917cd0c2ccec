/*
 * Static lifecycle hooks that activities call from their own callbacks. They keep the reporting
 * session, the activity registry and the Fee singleton pointed at the current foreground activity.
 * Create and resume push the activity into those services, and pause forwards to the reporting and
 * analytics hooks. Destroy and stop only log.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.play.manager.ActivityRegistry;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.thridparty.Fee;

public final class ActivityLifecycleHelper {

    /**
     * Returns the fully qualified class name, for example com.belletra.jsbc.main.RaceActivity, and
     * is used only to prefix log lines.
     */
    public static String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    public static void onActivityCreate(Activity activity) {
        DebugLog.log(getActivityName(activity) + " onCreate");
        ReportSession.setActivity(activity);
        ActivityRegistry.register(activity);

        // The singleton has to exist before getInstance is used here and in onActivityResume, so
        // onActivityCreate must run before the first resume.
        Fee.createSingleton(activity);
        Fee.getInstance().setActivity(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        DebugLog.log(getActivityName(activity) + " onDestory");
    }

    public static void onActivityPause(Activity activity) {
        DebugLog.log(getActivityName(activity) + " onPause");
        ReportSession.onPause();
        
        Report.session.onPause(activity);
        com.b.a.AnalyticsHooks.onPause(activity);
    }

    public static void onActivityResume(Activity activity) {
        DebugLog.log(getActivityName(activity) + " onResume");
        ReportSession.setActivity(activity);
        ReportSession.onResume();
        Report.session.onResume(activity);
        Report.user.setActivity(activity);
        
        // The level is read from the session and pushed into the user report on every resume, so
        // the report picks up changes made while the activity was away.
        int lv = ReportSession.getLevel();
        DebugLog.log("set LV: " + lv);
        Report.user.setLevel(lv);
        
        com.b.a.AnalyticsHooks.onResume(activity);

        Fee.getInstance().setActivity(activity);
    }

    public static void onActivityStop(Activity activity) {
        DebugLog.log(getActivityName(activity) + " onStop");
    }
}
