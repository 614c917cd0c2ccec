/*
 * Both getters forward straight to PassiveSkills.missileSpeedUp with no caching or default, so
 * that field must be set before either is called.
 */
package com.belletra.jsbc.view2d.skill;

/**
 * The "wind" speed-up a missile's owner may get after a hit: the current level of
 * PassiveSkills.missileSpeedUp, read each time because SkillManager.initSkills replaces it.
 */
public class WindSkill {

    /**
     * Chance of the speed-up, 0 to 0.6.
     */
    public static float getChance() {
        return PassiveSkills.missileSpeedUp.getSpeedUp();
    }

    public static long getDuration() {
        return PassiveSkills.missileSpeedUp.getDuration();
    }
}
