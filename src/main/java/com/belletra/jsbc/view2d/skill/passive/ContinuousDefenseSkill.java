package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.ArrayList;

public class ContinuousDefenseSkill extends PassiveSkill {

    private int currentAbsorb;

    /**
     * initLevels must run before refresh, because refresh looks up the table entry for the
     * player's stored level.
     */
    public ContinuousDefenseSkill() {
        super();
        this.name = "持续防御";
        this.levelCount = 5;
        this.type = SkillType.ASSIST_DEFENSE;
        initLevels();
        refresh();
    }

    /**
     * Six rows for levels 0 to 5, where the absorb value equals the level. The last row has
     * unlockLevel 0.
     */
    private void initLevels() {
        this.levels = new ArrayList<SkillLevel>();
        DefenseLevelEntry e = new DefenseLevelEntry(this);
        e.level = 0;
        e.unlockLevel = 3;
        e.extra = 0;
        e.value = 0;
        levels.add(e);

        e = new DefenseLevelEntry(this);
        e.level = 1;
        e.unlockLevel = 19;
        e.extra = 0;
        e.value = 1;
        levels.add(e);

        e = new DefenseLevelEntry(this);
        e.level = 2;
        e.unlockLevel = 37;
        e.extra = 0;
        e.value = 2;
        levels.add(e);

        e = new DefenseLevelEntry(this);
        e.level = 3;
        e.unlockLevel = 95;
        e.extra = 0;
        e.value = 3;
        levels.add(e);

        e = new DefenseLevelEntry(this);
        e.level = 4;
        e.unlockLevel = 120;
        e.extra = 0;
        e.value = 4;
        levels.add(e);

        e = new DefenseLevelEntry(this);
        e.level = 5;
        e.unlockLevel = 0;
        e.extra = 0;
        e.value = 5;
        levels.add(e);
    }


    public int getCurrentAbsorb() {
        return currentAbsorb;
    }

    /**
     * Returns -1 when no row has the given level.
     */
    public int getAbsorbByLevel(int level) {
        for (SkillLevel sl : this.levels) {
            if (sl.level == level) {
                return ((DefenseLevelEntry) sl).value;
            }
        }
        return -1;
    }

    /**
     * When the stored level has no row, currentAbsorb keeps its old value, which is 0 right after
     * construction.
     */
    public void refresh() {
        this.currentLevel = PlayerInfo.getInfo().level_DefenseAbsor;
        for (SkillLevel sl : this.levels) {
            if (sl.level == this.currentLevel) {
                this.currentAbsorb = ((DefenseLevelEntry) sl).value;
            }
        }
    }
}
