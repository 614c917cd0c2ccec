/*
 * Passive attack-assist skill whose six level entries hold int cooldown values that fall from
 * 25000 at level 0 to 15000 at level 5. refresh() looks up the player's saved mine level, caches
 * the matching value and passes it to MineSkillUtil.setMineCooldown. It runs once in the
 * constructor and must be called again after that level changes.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MineSkillUtil;

import java.util.ArrayList;

public class MineCooldownSkill extends PassiveSkill {

    // The CD time.
    private int cooldown;

    public MineCooldownSkill() {
        super();
        this.m_name = "减少地雷的CD时间";
        this.m_levelCount = 4;
        this.m_type = SkillType.ASSIST_ATTACK;
        initLevels();
        refresh();
    }

    private void initLevels() {
        // Entries are found by their m_level field, so the order they are added in does not affect
        // lookups.
        this.m_levels = new ArrayList<SkillLevel>();
        MineCooldownLevelEntry e = new MineCooldownLevelEntry(this);
        e.m_level = 0;
        e.m_unlockLevel = 1;
        e.m_extra = 0;
        e.value = 25000;
        m_levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.m_level = 1;
        e.m_unlockLevel = 2;
        e.m_extra = 0;
        e.value = 24000;
        m_levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.m_level = 2;
        e.m_unlockLevel = 75;
        e.m_extra = 0;
        e.value = 22000;
        m_levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.m_level = 3;
        e.m_unlockLevel = 170;
        e.m_extra = 0;
        e.value = 20000;
        m_levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.m_level = 4;
        e.m_unlockLevel = 575;
        e.m_extra = 0;
        e.value = 19000;
        m_levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.m_level = 5;
        e.m_unlockLevel = 0;
        e.m_extra = 0;
        e.value = 15000;
        m_levels.add(e);
    }

    /**
     * Returns the matching int value widened to long, or -1 when no entry has that level, for
     * example level 6.
     */
    public long getCooldownByLevel(int level) {
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == level) {
                return ((MineCooldownLevelEntry) sl).value;
            }
        }
        return -1l;
    }

    public void refresh() {
        this.m_currentLevel = PlayerInfo.getInfo().level_MineCutTime;
        for (SkillLevel sl : this.m_levels) {
            if (sl.m_level == this.m_currentLevel) {
                this.cooldown = ((MineCooldownLevelEntry) sl).value;
                // The setter is called inside the loop, so it runs only when an entry matches;
                // with no matching level it is never called.
                MineSkillUtil.setMineCooldown(cooldown);
            }
        }
    }

}
