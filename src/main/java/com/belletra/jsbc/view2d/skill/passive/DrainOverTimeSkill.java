package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.CooldownManager;

import java.util.ArrayList;

public class DrainOverTimeSkill extends PassiveSkill {

    private long drained;

    /**
     * The table is built before refresh so that refresh can find the player's level.
     */
    public DrainOverTimeSkill() {
        super();
        this.name = "持续吸收";
        this.levelCount = 6;
        this.type = SkillType.ASSIST_DEFENSE;
        initLevels();
        refresh();
    }

    /**
     * Values rise from 1000 at level 0 to 6000 at level 5. The step is 1000, then 500 twice, then
     * 2000.
     */
    private void initLevels() {
        this.levels = new ArrayList<SkillLevel>();

        DrainLevelEntry e = new DrainLevelEntry(this);
        e.level = 0;
        e.unlockLevel = 11;
        e.extra = 0;
        e.value = 1000l;
        levels.add(e);

        e = new DrainLevelEntry(this);
        e.level = 1;
        e.unlockLevel = 26;
        e.extra = 0;
        e.value = 2000l;
        levels.add(e);

        e = new DrainLevelEntry(this);
        e.level = 2;
        e.unlockLevel = 31;
        e.extra = 0;
        e.value = 3000l;
        levels.add(e);

        e = new DrainLevelEntry(this);
        e.level = 3;
        e.unlockLevel = 127;
        e.extra = 0;
        e.value = 3500l;
        levels.add(e);

        e = new DrainLevelEntry(this);
        e.level = 4;
        e.unlockLevel = 350;
        e.extra = 0;
        e.value = 4000l;
        levels.add(e);

        e = new DrainLevelEntry(this);
        e.level = 5;
        e.unlockLevel = 0;
        e.extra = 0;
        e.value = 6000l;
        levels.add(e);
    }


    /**
     * Returns -1 when the level has no row.
     */
    public long getValueByLevel(int level) {
        for (SkillLevel sl : this.levels) {
            if (sl.level == level) {
                return ((DrainLevelEntry) sl).value;
            }
        }
        return -1l;
    }

    /**
     * The value is pushed to CooldownManager only on a matching row. An unknown stored level
     * leaves the previous value there.
     */
    public void refresh() {
        this.currentLevel = PlayerInfo.getInfo().level_DefenseOverTime;
        for (SkillLevel sl : this.levels) {
            if (sl.level == this.currentLevel) {
                this.drained = ((DrainLevelEntry) sl).value;

                CooldownManager.setDefenseOverTime(drained);
            }
        }
    }
}
