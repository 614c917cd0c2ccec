/*
 * Passive attack-assist skill for a chance to get a gold prize. Its six level entries run from
 * level 0, with chance 0 and amount 0, up to level 5, with chance 0.5 and amount 100000. refresh()
 * reads the player's saved prize level and copies that entry's chance and amount into the fields
 * returned by getChance() and getAmount(). The constructor calls refresh once, so both getters
 * keep their old values until refresh runs again after a level change.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.ArrayList;

public class MinePrizeSkill extends PassiveSkill {

    // chance to get prize
    private float chance;
    // amount of gold when got prize
    private int amount;

    public MinePrizeSkill() {
        super();
        this.m_name = "击中后有概率获得金币";
        this.m_levelCount = 2;
        this.m_type = SkillType.ASSIST_ATTACK;
        initLevels();
        refresh();
    }

    private void initLevels() {
        this.m_levels = new ArrayList<SkillLevel>();
        MinePrizeLevelEntry defaultL = new MinePrizeLevelEntry(this);
        defaultL.m_level = 0;
        defaultL.m_unlockLevel = 5;
        defaultL.m_extra = 0;
        // Both values are zero at level 0, so at the base level getChance returns 0.0 and
        // getAmount returns 0.
        defaultL.chance = 0.0f;
        defaultL.amount = 0;
        m_levels.add(defaultL);

        MinePrizeLevelEntry e = new MinePrizeLevelEntry(this);
        e.m_level = 1;
        e.m_unlockLevel = 17;
        e.m_extra = 0;
        e.chance = 0.1f;
        e.amount = 1000;
        m_levels.add(e);

        e = new MinePrizeLevelEntry(this);
        e.m_level = 2;
        e.m_unlockLevel = 42;
        e.m_extra = 0;
        e.chance = 0.2f;
        e.amount = 5000;
        m_levels.add(e);

        e = new MinePrizeLevelEntry(this);
        e.m_level = 3;
        e.m_unlockLevel = 86;
        e.m_extra = 0;
        e.chance = 0.3f;
        e.amount = 10000;
        m_levels.add(e);

        e = new MinePrizeLevelEntry(this);
        e.m_level = 4;
        e.m_unlockLevel = 212;
        e.m_extra = 0;
        e.chance = 0.4f;
        e.amount = 15000;
        m_levels.add(e);

        e = new MinePrizeLevelEntry(this);
        e.m_level = 5;
        e.m_unlockLevel = 0;
        e.m_extra = 0;
        e.chance = 0.5f;
        e.amount = 100000;
        m_levels.add(e);
    }




    public float getChance() {
        return chance;
    }

    /**
     * Both by-level getters scan entries by level number and return a negative value when none
     * matches: -1 for the amount and -1.0 for the chance.
     */
    public int getAmountByLevel(int level) {
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == level) {
                return ((MinePrizeLevelEntry) sl).amount;
            }
        }
        return -1;
    }

    public float getChanceByLevel(int level) {
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == level) {
                return ((MinePrizeLevelEntry) sl).chance;
            }
        }
        return -1.0f;
    }


    public int getAmount() {
        return amount;
    }

    public void refresh() {
        this.m_currentLevel = PlayerInfo.getInfo().level_MineGetPrize;
        // Chance and amount are only set here, and always from the same entry, so the pair belongs
        // to one level.
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == this.m_currentLevel) {
                MinePrizeLevelEntry e = (MinePrizeLevelEntry) sl;
                this.chance = e.chance;
                this.amount = e.amount;
            }
        }
    }
}
