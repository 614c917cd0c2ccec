/*
 * Level entry for ReflectSkill that holds an int cooldown value and a reference back to its skill.
 */
package com.belletra.jsbc.view2d.skill.passive;

class ReflectLevelEntry extends SkillLevel {

    public int value;
    final ReflectSkill skill;

    ReflectLevelEntry(ReflectSkill reflectSkill) {
        this.skill = reflectSkill;
    }
}
