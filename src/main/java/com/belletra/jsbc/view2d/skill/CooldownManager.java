/*
 * Static holder with no locking or validation: the last setter call wins, and both getters return
 * 0 until a setter has run. Values are milliseconds, the cooldown as int and the duration as long.
 */
package com.belletra.jsbc.view2d.skill;

/**
 * Shield values pushed by ReflectSkill (cooldown) and DrainOverTimeSkill (how long the shield
 * lasts) when their level is applied.
 */
public class CooldownManager {

    private static int defenseCutCooldown;

    private static long defenseOverTime;

    public static void setDefenseCutCooldown(int ms) {
        defenseCutCooldown = ms;
    }

    public static int getDefenseCutCooldown() {
        return defenseCutCooldown;
    }

    public static void setDefenseOverTime(long ms) {
        defenseOverTime = ms;
    }

    public static long getDefenseOverTime() {
        return defenseOverTime;
    }
}
