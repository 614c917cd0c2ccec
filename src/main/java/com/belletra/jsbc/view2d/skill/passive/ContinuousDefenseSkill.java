/*
 * Passive defense skill with a fixed table of six level entries, levels 0 through 5, each holding
 * an absorb value equal to its level. refresh() reads the player's saved level for this skill and
 * caches the matching value, which getValue() returns. The constructor calls refresh once, so a
 * later level change only shows after another refresh call.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.ArrayList;

public class ContinuousDefenseSkill extends PassiveSkill {

    private int currentAbsorb;

    public ContinuousDefenseSkill() {
        super();
        this.m_name = "持续防御";
        this.m_levelCount = 5;
        this.m_type = SkillType.ASSIST_DEFENSE;
        initLevels();
        refresh();
    }

    /**
     * Each entry also stores an unlock level; the top entry, level 5, has 0 there.
     */
    private void initLevels() {
        this.m_levels = new ArrayList<SkillLevel>();
        DefenseLevelEntry e = new DefenseLevelEntry(this);
        e.m_level = 0;
        e.m_unlockLevel = 3;
        e.m_extra = 0;
        e.value = 0;
        m_levels.add(e);

        e = new DefenseLevelEntry(this);
        e.m_level = 1;
        e.m_unlockLevel = 19;
        e.m_extra = 0;
        e.value = 1;
        m_levels.add(e);

        e = new DefenseLevelEntry(this);
        e.m_level = 2;
        e.m_unlockLevel = 37;
        e.m_extra = 0;
        e.value = 2;
        m_levels.add(e);

        e = new DefenseLevelEntry(this);
        e.m_level = 3;
        e.m_unlockLevel = 95;
        e.m_extra = 0;
        e.value = 3;
        m_levels.add(e);

        e = new DefenseLevelEntry(this);
        e.m_level = 4;
        e.m_unlockLevel = 120;
        e.m_extra = 0;
        e.value = 4;
        m_levels.add(e);

        e = new DefenseLevelEntry(this);
        e.m_level = 5;
        e.m_unlockLevel = 0;
        e.m_extra = 0;
        e.value = 5;
        m_levels.add(e);
    }


    public int getValue() {
        return currentAbsorb;
    }

    /**
     * Matches on the entry's level number, not its list position, and returns -1 when no entry
     * matches, for example level 6.
     */
    public int getAbsorbByLevel(int level) {
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == level) {
                return ((DefenseLevelEntry) sl).value;
            }
        }
        return -1;
    }

    public void refresh() {
        // If the saved level has no entry, currentAbsorb keeps its previous value, which is 0 on
        // the first call.
        this.m_currentLevel = PlayerInfo.getInfo().level_DefenseAbsor;
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == this.m_currentLevel) {
                this.currentAbsorb = ((DefenseLevelEntry) sl).value;
            }
        }
    }
}
