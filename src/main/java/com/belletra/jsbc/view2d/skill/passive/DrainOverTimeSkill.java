/*
 * Passive defense skill with six level entries whose long values rise from 1000 at level 0 to 6000
 * at level 5. refresh() takes the player's saved level for it, finds the matching entry, caches
 * its value and passes it to CooldownManager.setDefenseOverTime. The constructor runs refresh
 * once, so a later level change needs another call before it takes effect.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.CooldownManager;

import java.util.ArrayList;

public class DrainOverTimeSkill extends PassiveSkill {

    private long drained;

    public DrainOverTimeSkill() {
        super();
        this.m_name = "持续吸收";
        this.m_levelCount = 6;
        this.m_type = SkillType.ASSIST_DEFENSE;
        initLevels();
        refresh();
    }

    private void initLevels() {
        this.m_levels = new ArrayList<SkillLevel>();

        DrainLevelEntry e = new DrainLevelEntry(this);
        e.m_level = 0;
        e.m_unlockLevel = 11;
        e.m_extra = 0;
        e.value = 1000l;
        m_levels.add(e);

        e = new DrainLevelEntry(this);
        e.m_level = 1;
        e.m_unlockLevel = 26;
        e.m_extra = 0;
        e.value = 2000l;
        m_levels.add(e);

        e = new DrainLevelEntry(this);
        e.m_level = 2;
        e.m_unlockLevel = 31;
        e.m_extra = 0;
        e.value = 3000l;
        m_levels.add(e);

        e = new DrainLevelEntry(this);
        e.m_level = 3;
        e.m_unlockLevel = 127;
        e.m_extra = 0;
        e.value = 3500l;
        m_levels.add(e);

        e = new DrainLevelEntry(this);
        e.m_level = 4;
        e.m_unlockLevel = 350;
        e.m_extra = 0;
        e.value = 4000l;
        m_levels.add(e);

        e = new DrainLevelEntry(this);
        e.m_level = 5;
        e.m_unlockLevel = 0;
        e.m_extra = 0;
        e.value = 6000l;
        m_levels.add(e);
    }


    /**
     * Matches on each entry's level field and returns -1 for a level with no entry, such as -1 or
     * 6.
     */
    public long getValueByLevel(int level) {
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == level) {
                return ((DrainLevelEntry) sl).value;
            }
        }
        return -1l;
    }

    public void refresh() {
        this.m_currentLevel = PlayerInfo.getInfo().level_DefenseOverTime;
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == this.m_currentLevel) {
                this.drained = ((DrainLevelEntry) sl).value;

                // CooldownManager is only updated when an entry matches, so with an unknown saved
                // level the setter is not called at all.
                CooldownManager.setDefenseOverTime(drained);
            }
        }
    }
}
