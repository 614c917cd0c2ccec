package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MineSkillUtil;

import java.util.ArrayList;

public class MineCooldownSkill extends PassiveSkill {

    // The CD time.
    private int cooldown;

    /**
     * initLevels must come first, because refresh reads the table to set the mine cooldown.
     */
    public MineCooldownSkill() {
        super();
        this.name = "减少地雷的CD时间";
        this.levelCount = 4;
        this.type = SkillType.ASSIST_ATTACK;
        initLevels();
        refresh();
    }

    /**
     * Cooldown drops from 25000 at level 0 to 15000 at level 5. Level 5 removes 4000 in one step.
     */
    private void initLevels() {
        this.levels = new ArrayList<SkillLevel>();
        MineCooldownLevelEntry e = new MineCooldownLevelEntry(this);
        e.level = 0;
        e.unlockLevel = 1;
        e.extra = 0;
        e.value = 25000;
        levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.level = 1;
        e.unlockLevel = 2;
        e.extra = 0;
        e.value = 24000;
        levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.level = 2;
        e.unlockLevel = 75;
        e.extra = 0;
        e.value = 22000;
        levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.level = 3;
        e.unlockLevel = 170;
        e.extra = 0;
        e.value = 20000;
        levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.level = 4;
        e.unlockLevel = 575;
        e.extra = 0;
        e.value = 19000;
        levels.add(e);

        e = new MineCooldownLevelEntry(this);
        e.level = 5;
        e.unlockLevel = 0;
        e.extra = 0;
        e.value = 15000;
        levels.add(e);
    }

    /**
     * Returns -1 when the level has no row.
     */
    public long getCooldownByLevel(int level) {
        for (SkillLevel sl : this.levels) {
            if (sl.level == level) {
                return ((MineCooldownLevelEntry) sl).value;
            }
        }
        return -1l;
    }

    /**
     * MineSkillUtil is updated only when the stored level has a row. Otherwise the old cooldown
     * remains.
     */
    public void refresh() {
        this.currentLevel = PlayerInfo.getInfo().level_MineCutTime;
        for (SkillLevel sl : this.levels) {
            if (sl.level == this.currentLevel) {
                this.cooldown = ((MineCooldownLevelEntry) sl).value;
                MineSkillUtil.setMineCooldown(cooldown);
            }
        }
    }

}
