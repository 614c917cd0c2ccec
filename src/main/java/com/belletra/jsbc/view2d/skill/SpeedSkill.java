/*
 * Static store for the speed-up cooldown (int) and duration (long), both in milliseconds; each
 * applied level overwrites them, and they read 0 before any is applied.
 */
package com.belletra.jsbc.view2d.skill;

/**
 * Speed-up values pushed by SpeedCdSkill and SpeedDurationSkill when their level is applied.
 */
public class SpeedSkill {

    private static int cooldown;

    private static long duration;

    public static void setCooldown(int ms) {
        cooldown = ms;
    }

    public static int getCooldown() {
        return cooldown;
    }

    public static void setDuration(long ms) {
        duration = ms;
    }

    /**
     * How long the player's speed-up lasts, in ms.
     */
    public static long getDuration() {
        return duration;
    }
}
