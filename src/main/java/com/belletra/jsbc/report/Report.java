/*
 * Exposes a fixed set of named ReportChannel instances as static fields, created once when the
 * class loads. Callers pick a channel by field and call its methods. Each channel carries only its
 * name, which prefixes every line it logs. ReportSdkType has a single value.
 */
package com.belletra.jsbc.report;

/**
 * 统计上报入口
 */
public class Report {

    /** 统计sdk类型 */
    public enum ReportSdkType {
        TALKING_GAME
    }

    /**
     * Each name appears in all of its channel's log lines, for example report
     * tracker.onEvent(start).
     */
    public static final ReportChannel tracker = new ReportChannel("tracker");
    public static final ReportChannel event = new ReportChannel("event");
    public static final ReportChannel agent = new ReportChannel("agent");
    public static final ReportChannel eventReporter = new ReportChannel("eventReporter");
    public static final ReportChannel guide = new ReportChannel("guide");
    public static final ReportChannel tips = new ReportChannel("tips");
    public static final ReportChannel items = new ReportChannel("items");
    public static final ReportChannel itemUsage = new ReportChannel("itemUsage");
    public static final ReportChannel item = new ReportChannel("item");
    public static final ReportChannel itemStats = new ReportChannel("itemStats");
    public static final ReportChannel purchase = new ReportChannel("purchase");
    public static final ReportChannel gameReporter = new ReportChannel("gameReporter");
    public static final ReportChannel instance = new ReportChannel("instance");
    public static final ReportChannel mission = new ReportChannel("mission");
    public static final ReportChannel payStats = new ReportChannel("payStats");
    public static final ReportChannel virtualCurrency = new ReportChannel("virtualCurrency");
    public static final ReportChannel sender = new ReportChannel("sender");
    public static final ReportChannel session = new ReportChannel("session");
    public static final ReportChannel user = new ReportChannel("user");
}
