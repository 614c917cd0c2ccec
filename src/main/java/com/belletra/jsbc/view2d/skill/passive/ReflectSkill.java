/*
 * Passive defense skill with six level entries whose int values drop from 18000 at level 0 to
 * 10000 at level 5. refresh() takes the player's saved level for it, caches the matching value and
 * passes it to CooldownManager.setDefenseCutCooldown. It runs once from the constructor and must
 * be called again when that level changes.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.CooldownManager;

import java.util.ArrayList;

public class ReflectSkill extends PassiveSkill {

    private int cooldown;

    public ReflectSkill() {
        super();
        this.m_name = "反射神经";
        this.m_levelCount = 7;
        this.m_type = SkillType.ASSIST_DEFENSE;
        initLevels();
        refresh();
    }

    private void initLevels() {
        this.m_levels = new ArrayList<SkillLevel>();

        ReflectLevelEntry e = new ReflectLevelEntry(this);
        e.m_level = 0;
        e.m_unlockLevel = 1;
        e.m_extra = 0;
        e.value = 18000;
        m_levels.add(e);

        e = new ReflectLevelEntry(this);
        e.m_level = 1;
        e.m_unlockLevel = 5;
        e.m_extra = 0;
        e.value = 17000;
        m_levels.add(e);

        e = new ReflectLevelEntry(this);
        e.m_level = 2;
        e.m_unlockLevel = 57;
        e.m_extra = 0;
        e.value = 16000;
        m_levels.add(e);

        e = new ReflectLevelEntry(this);
        e.m_level = 3;
        e.m_unlockLevel = 150;
        e.m_extra = 0;
        e.value = 15000;
        m_levels.add(e);

        e = new ReflectLevelEntry(this);
        e.m_level = 4;
        e.m_unlockLevel = 420;
        e.m_extra = 0;
        e.value = 14000;
        m_levels.add(e);

        e = new ReflectLevelEntry(this);
        e.m_level = 5;
        e.m_unlockLevel = 0;
        e.m_extra = 0;
        e.value = 10000;
        m_levels.add(e);
    }


    /**
     * Returns the entry's int value as a long, or -1 if no entry has that level number, such as 6.
     */
    public long getCooldownByLevel(int level) {
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == level) {
                return ((ReflectLevelEntry) sl).value;
            }
        }
        return -1l;
    }

    public void refresh() {
        // Example: a saved level of 2 selects the entry with value 16000, which is cached as the
        // cooldown and passed to the cooldown manager.
        this.m_currentLevel = PlayerInfo.getInfo().level_DefenseCutCD;
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == this.m_currentLevel) {
                this.cooldown = ((ReflectLevelEntry) sl).value;

                CooldownManager.setDefenseCutCooldown(cooldown);
            }
        }
    }

}
