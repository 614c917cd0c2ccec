/*
 * Holds process-wide game switches in one lazily created singleton that other config code reads,
 * such as the graphic quality used for render size and the SD-card load flag. Only
 * runGameInNewProcess has a setter. Every other field keeps the default shown here unless a whole
 * replacement instance is installed through setInstance.
 */
package com.belletra.jsbc.config;

import java.io.Serializable;

public class Console implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 单例. */
    private static Console instance = null;

    /** 是否显示路点. */
    private boolean canShowWayPoints = false;

    /** 比赛信息. */
    private boolean canShowRaceInfo = false;

    /** 点击暂停. */
    private boolean canTouchPause = false;

    private boolean canLoadFromSD = false;

    /** 撞墙信息. */
    private boolean canShowCollisionWall = false;
    /* 可以敌人车 */
    private boolean enableNpc = true;

    private boolean enablePlayer = true;

    private boolean mCanEntryGoldRace;

    private boolean enableFee = true;

    private boolean runGameInNewProcess = false;

    private boolean allRaceSetTo_1_Circle = false;

    /** 图形质量. */
    private int mGraphicQuality = 0;

    private boolean mEnablePerformanceDebugWindow = false;

    /**
     * 构造函数.
     */
    private Console() {

    }

    /**
     * 获取实例.
     * @return 实例
     */
    public static Console getInstance() {
        // Lazy creation: the first caller gets a Console with the field defaults above.
        if (instance == null) {
            instance = new Console();
        }
        return instance;
    }

    /**
     * Replaces the shared instance, for example with a deserialized copy; passing null makes the
     * next getInstance build fresh defaults.
     */
    public static void setInstance(Console instance) {
        Console.instance = instance;
    }

    // =====================================================================

    public void setRunGameInNewProcess(boolean runGameInNewProcess) {
        this.runGameInNewProcess = runGameInNewProcess;
    }

    // =====================================================================

    public boolean getCanEntryGoldRace() {
        return mCanEntryGoldRace;
    }

    public boolean getCanLoadFromSD() {
        return canLoadFromSD;
    }

    public boolean getRunGameInNewProcess() {
        return runGameInNewProcess;
    }

    public boolean getCanShowCollisionWall() {
        return canShowCollisionWall;
    }

    public boolean getCanTouchPause() {
        return canTouchPause;
    }

    public int getGraphicQuality() {
        return mGraphicQuality;
    }

    public boolean getAllRaceSetTo1Circle() {
        return allRaceSetTo_1_Circle;
    }

    public boolean getEnableFee() {
        return enableFee;
    }

    public boolean getEnableNpc() {
        return enableNpc;
    }

    public boolean getEnablePerformanceDebugWindow() {
        return mEnablePerformanceDebugWindow;
    }

    public boolean getEnablePlayer() {
        return enablePlayer;
    }
}
