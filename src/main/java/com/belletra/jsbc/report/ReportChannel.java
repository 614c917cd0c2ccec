/*
 * Turns every reporting call into one debug log line and sends nothing anywhere: each public
 * method passes its own name and arguments to log, which formats them. The constructor is
 * package-private, so channels come only from Report. Context parameters are accepted but not
 * logged, and activities are logged by simple class name.
 */
package com.belletra.jsbc.report;

import android.app.Activity;
import android.content.Context;

import com.belletra.f3d.debug.DebugLog;

import java.util.Map;

/**
 * 统计记录: 每次上报写一行日志, 不联网。Report 的各个字段都是它的实例。
 */
public class ReportChannel {

    private final String name;

    ReportChannel(String name) {
        this.name = name;
    }

    /**
     * Formats report name.method(a, b); for example, channel items with use("mine", 2) gives
     * report items.use(mine, 2). Arguments go through StringBuilder.append, so a null prints as
     * null.
     */
    private void log(String method, Object... args) {
        StringBuilder line = new StringBuilder("report ").append(name).append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            // The separator goes only between arguments, and no arguments give ().
            if (i > 0) {
                line.append(", ");
            }
            line.append(args[i]);
        }
        DebugLog.log(line.append(')').toString());
    }

    // 事件
    public void onEvent(String eventId) {
        log("onEvent", eventId);
    }

    public void onEvent(String eventId, String label) {
        log("onEvent", eventId, label);
    }

    public void onEvent(Context context, String eventId, Map<String, String> params) {
        // The context is dropped, and the map is logged through its own toString.
        log("onEvent", eventId, params);
    }

    public void logEvent(String eventId) {
        log("logEvent", eventId);
    }

    public void track(String eventId) {
        log("track", eventId);
    }

    public void count(String eventId) {
        log("count", eventId);
    }

    public void begin(String eventId) {
        log("begin", eventId);
    }

    public void end(String eventId) {
        log("end", eventId);
    }

    public void show(String tip) {
        log("show", tip);
    }

    public void record(String tip) {
        log("record", tip);
    }

    // 道具
    public void record(String item, int count) {
        log("record", item, count);
    }

    public void use(String item, int count) {
        log("use", item, count);
    }

    public void onPurchase(String item, int count, double price) {
        log("onPurchase", item, count, price);
    }

    public void buy(String item, int count, int price) {
        log("buy", item, count, price);
    }

    public void reportPurchase(String item, int count, int price) {
        log("reportPurchase", item, count, price);
    }

    // 任务
    public void onBegin(String mission) {
        log("onBegin", mission);
    }

    public void onCompleted(String mission) {
        log("onCompleted", mission);
    }

    public void onFailed(String mission, String cause) {
        log("onFailed", mission, cause);
    }

    // 支付
    public void onPayRequest(String orderId, String itemKey, int price, String currency,
            int giveGold, String sdkType) {
        // All six payment fields are logged in parameter order.
        log("onPayRequest", orderId, itemKey, price, currency, giveGold, sdkType);
    }

    public void onPaySuccess(String orderId) {
        log("onPaySuccess", orderId);
    }

    public void onReward(double amount, String reason) {
        log("onReward", amount, reason);
    }

    // 会话和玩家
    public void send(String snapshot) {
        log("send", snapshot);
    }

    public void onPause(Activity activity) {
        // Logs only the activity's simple class name, so the activity must not be null.
        log("onPause", activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        log("onResume", activity.getClass().getSimpleName());
    }

    public void setActivity(Activity activity) {
        log("setActivity", activity.getClass().getSimpleName());
    }

    public void setLevel(int level) {
        log("setLevel", level);
    }
}
