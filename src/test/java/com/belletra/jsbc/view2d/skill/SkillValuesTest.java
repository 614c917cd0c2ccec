/*
 * Sets passive skill levels on a freshly loaded player and checks the values the skill classes
 * expose after SkillManager.initSkills, and again after single skills are refreshed. setUp clears
 * the in-memory player and reloads it, so each test starts from the stored save.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertEquals;

import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The passive skills push the value of the player's level to where the race and the skill screen
 * read it.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillValuesTest {

    private PlayerInfo.Info info;

    @Before
    public void setUp() {
        PlayerInfo.clear();
        GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
        info = PlayerInfo.getInfo();
    }

    @Test
    public void raceReadsTheValuesOfTheSkillLevels() {
        info.level_MissileNumAndWait = 3;
        info.level_MissileHidSpeedUp = 4;
        info.level_SpeedOverTime = 5;
        info.level_DefenseAbsor = 2;

        // Called after the levels are set, so the skills pick up those levels rather than the
        // loaded ones.
        SkillManager.initSkills();

        assertEquals(1500, MissileSkillUtil.getWaitDuration());
        assertEquals(0.3f, WindSkill.getChance(), 0f);
        assertEquals(2000, WindSkill.getDuration());
        assertEquals(4000, SpeedSkill.getDuration());
        assertEquals(2, PassiveSkills.defenseAbsorb.getValue());
    }

    @Test
    public void enhancedSkillPushesItsNewLevel() {
        info.level_DefenseCutCD = 0;
        info.level_MineAddWait = 0;
        SkillManager.initSkills();
        // Level 0 gives an 18000 ms defense cooldown; after level 5 is pushed it is 10000 ms.
        assertEquals(18000, CooldownManager.getDefenseCutCooldown());

        info.level_DefenseCutCD = 5;
        info.level_MineAddWait = 2;
        // refresh and applyCurrentLevel each push one skill's new level without running initSkills
        // again.
        PassiveSkills.defenseCd.refresh();
        PassiveSkills.mineWait.applyCurrentLevel();

        assertEquals(10000, CooldownManager.getDefenseCutCooldown());
        assertEquals(1500, MineSkillUtil.getWaitTime());
    }
}
