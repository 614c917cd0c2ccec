package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.CooldownManager;

import java.util.ArrayList;

public class ReflectSkill extends PassiveSkill {

    private int cooldown;

    /**
     * The table is built before refresh so that refresh finds the player's level.
     */
    public ReflectSkill() {
        super();
        this.name = "反射神经";
        this.levelCount = 7;
        this.type = SkillType.ASSIST_DEFENSE;
        initLevels();
        refresh();
    }

    /**
     * Cooldown falls by 1000 per level, from 18000 at level 0 to 14000 at level 4, then jumps down
     * to 10000 at level 5.
     */
    private void initLevels() {
        this.levels = new ArrayList<SkillLevel>();

        ReflectLevelEntry e = new ReflectLevelEntry(this);
        e.level = 0;
        e.unlockLevel = 1;
        e.extra = 0;
        e.value = 18000;
        levels.add(e);

        e = new ReflectLevelEntry(this);
        e.level = 1;
        e.unlockLevel = 5;
        e.extra = 0;
        e.value = 17000;
        levels.add(e);

        e = new ReflectLevelEntry(this);
        e.level = 2;
        e.unlockLevel = 57;
        e.extra = 0;
        e.value = 16000;
        levels.add(e);

        e = new ReflectLevelEntry(this);
        e.level = 3;
        e.unlockLevel = 150;
        e.extra = 0;
        e.value = 15000;
        levels.add(e);

        e = new ReflectLevelEntry(this);
        e.level = 4;
        e.unlockLevel = 420;
        e.extra = 0;
        e.value = 14000;
        levels.add(e);

        e = new ReflectLevelEntry(this);
        e.level = 5;
        e.unlockLevel = 0;
        e.extra = 0;
        e.value = 10000;
        levels.add(e);
    }


    /**
     * Returns -1 for a level with no row. The int value is widened to long.
     */
    public long getCooldownByLevel(int level) {
        for (SkillLevel sl : this.levels) {
            if (sl.level == level) {
                return ((ReflectLevelEntry) sl).value;
            }
        }
        return -1l;
    }

    /**
     * CooldownManager is only updated when the stored level matches a row. Otherwise the previous
     * cooldown stays in force.
     */
    public void refresh() {
        this.currentLevel = PlayerInfo.getInfo().level_DefenseCutCD;
        for (SkillLevel sl : this.levels) {
            if (sl.level == this.currentLevel) {
                this.cooldown = ((ReflectLevelEntry) sl).value;

                CooldownManager.setDefenseCutCooldown(cooldown);
            }
        }
    }

}
