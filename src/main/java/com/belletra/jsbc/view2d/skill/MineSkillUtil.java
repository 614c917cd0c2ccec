/*
 * Static store for the mine cooldown and hit wait in milliseconds; each setter overwrites the
 * previous level's value, and both read 0 before the first one.
 */
package com.belletra.jsbc.view2d.skill;

/**
 * Mine values pushed by MineCooldownSkill and MineWaitSkill when their level is applied.
 */
public class MineSkillUtil {

    private static int mineCooldown;

    private static long waitTime;

    public static void setMineCooldown(int ms) {
        mineCooldown = ms;
    }

    public static void setWaitTime(long ms) {
        waitTime = ms;
    }

    public static int getMineCooldown() {
        return mineCooldown;
    }

    /**
     * How long a car hit by a mine waits, in ms.
     */
    public static long getWaitTime() {
        return waitTime;
    }
}
