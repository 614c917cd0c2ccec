/*
 * Level entry for MinePrizeSkill that holds a prize chance as a float, a gold amount and its
 * owning skill.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MinePrizeLevelEntry extends SkillLevel {

    public float chance;
    public int amount;
    final MinePrizeSkill skill;

    MinePrizeLevelEntry(MinePrizeSkill minePrizeSkill) {
        this.skill = minePrizeSkill;
    }
}
