/*
 * Converts the level stored in PlayerInfo.level_SpeedCutCD into a cooldown from a six-row table
 * and passes it to SpeedSkill.setCooldown. applyCurrentLevel needs the table that initLevels
 * builds, so the constructor runs them in that order. getCooldownOfLevel reads any row without
 * changing state.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SpeedSkill;

import java.util.ArrayList;
import java.util.Iterator;

public class SpeedCdSkill extends PassiveSkill {
	private int m_cooldown;

	public SpeedCdSkill() {
		m_name = "精益求精";
		m_levelCount = 8;
		m_type = SkillType.ASSIST_SPEED;
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		SpeedCdLevel lv = new SpeedCdLevel(this);
		lv.m_level = 0;
		lv.m_unlockLevel = 3;
		lv.m_extra = 0;
		// Cooldown shrinks through 21000, 20000, 18000, 16000 and 14000 across levels 0 to 4, and
		// is 10000 at level 5.
		lv.m_cooldown = 21000;
		m_levels.add(lv);
		lv = new SpeedCdLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 26;
		lv.m_extra = 0;
		lv.m_cooldown = 20000;
		m_levels.add(lv);
		lv = new SpeedCdLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 54;
		lv.m_extra = 0;
		lv.m_cooldown = 18000;
		m_levels.add(lv);
		lv = new SpeedCdLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 86;
		lv.m_extra = 0;
		lv.m_cooldown = 16000;
		m_levels.add(lv);
		lv = new SpeedCdLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 267;
		lv.m_extra = 0;
		lv.m_cooldown = 14000;
		m_levels.add(lv);
		lv = new SpeedCdLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_cooldown = 10000;
		m_levels.add(lv);
	}

	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_SpeedCutCD;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// Without a matching row, neither m_cooldown nor SpeedSkill is updated.
			if (lvl.m_level == m_currentLevel) {
				SpeedCdLevel speedCdLevel = (SpeedCdLevel) lvl;
				m_cooldown = speedCdLevel.m_cooldown;
				SpeedSkill.setCooldown(m_cooldown);
			}
		}
	}

	/**
	 * Returns the int cooldown widened to long, for example 16000 for level 3, or -1 when no row
	 * matches.
	 */
	public long getCooldownOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				SpeedCdLevel speedCdlevel = (SpeedCdLevel) lvl;
				return speedCdlevel.m_cooldown;
			}
		}
		return -1;
	}
}
