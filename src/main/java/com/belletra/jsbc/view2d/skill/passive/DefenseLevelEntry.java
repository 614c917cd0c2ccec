/*
 * Level entry for ContinuousDefenseSkill that adds an absorb value and a reference back to its
 * skill.
 */
package com.belletra.jsbc.view2d.skill.passive;

class DefenseLevelEntry extends SkillLevel {

    public int value;
    final ContinuousDefenseSkill skill;

    DefenseLevelEntry(ContinuousDefenseSkill defenseSkill) {
        this.skill = defenseSkill;
    }
}
