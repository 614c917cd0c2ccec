/*
 * Static store overwritten whenever a missile skill level is applied; every field reads 0 before
 * its setter runs.
 */
package com.belletra.jsbc.view2d.skill;

/**
 * Missile values pushed by the passive skills (MissileCdSkill, MissileRangeSkill,
 * MissileNumWaitSkill) when their level is applied; the race and the skill screen read them here.
 */
public class MissileSkillUtil {

    private static int cooldown;

    private static int range;

    /**
     * Read back through getWaitDuration; the names differ but it is the same value in
     * milliseconds.
     */
    private static long waitTime;

    public static void setCooldown(int ms) {
        cooldown = ms;
    }

    public static void setRange(int value) {
        range = value;
    }

    public static int getRange() {
        return range;
    }

    public static void setWaitTime(long ms) {
        waitTime = ms;
    }

    /**
     * How long a car hit by a missile waits, in ms.
     */
    public static long getWaitDuration() {
        return waitTime;
    }
}
