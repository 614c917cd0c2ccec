/*
 * Level entry for DrainOverTimeSkill that carries a long value and a reference back to its owning
 * skill.
 */
package com.belletra.jsbc.view2d.skill.passive;

class DrainLevelEntry extends SkillLevel {

    public long value;
    final DrainOverTimeSkill skill;

    DrainLevelEntry(DrainOverTimeSkill drainOverTimeSkill) {
        this.skill = drainOverTimeSkill;
    }
}
