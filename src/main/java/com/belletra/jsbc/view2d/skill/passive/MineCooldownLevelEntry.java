/*
 * Level entry for MineCooldownSkill that holds an int cooldown value and a reference back to its
 * skill.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MineCooldownLevelEntry extends SkillLevel {

    public int value;
    final MineCooldownSkill skill;

    MineCooldownLevelEntry(MineCooldownSkill mineCooldownSkill) {
        this.skill = mineCooldownSkill;
    }
}
