/*
 * Maps the level in PlayerInfo.level_SpeedOverTime to a duration from a six-row table and hands it
 * to SpeedSkill.setDuration. The constructor builds the table first because applyCurrentLevel
 * iterates it. getDurationOfLevel answers for any level without touching the cached duration.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SpeedSkill;

import java.util.ArrayList;
import java.util.Iterator;

public class SpeedDurationSkill extends PassiveSkill {
	/**
	 * Duration of the applied row; 0 if applyCurrentLevel found no match.
	 */
	private long m_duration;

	public SpeedDurationSkill() {
		m_name = "增加加速持续时间";
		m_levelCount = 8;
		m_type = SkillType.ASSIST_SPEED;
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		SpeedDurationLevel lv = new SpeedDurationLevel(
				this);
		lv.m_level = 0;
		lv.m_unlockLevel = 1;
		lv.m_extra = 0;
		// Durations step through 1000, 1500, 2000, 2500 and 3000 for levels 0 to 4, then 4000 at
		// level 5.
		lv.m_duration = 1000;
		m_levels.add(lv);
		lv = new SpeedDurationLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 10;
		lv.m_extra = 0;
		lv.m_duration = 1500;
		m_levels.add(lv);
		lv = new SpeedDurationLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 64;
		lv.m_extra = 0;
		lv.m_duration = 2000;
		m_levels.add(lv);
		lv = new SpeedDurationLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 157;
		lv.m_extra = 0;
		lv.m_duration = 2500;
		m_levels.add(lv);
		lv = new SpeedDurationLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 257;
		lv.m_extra = 0;
		lv.m_duration = 3000;
		m_levels.add(lv);
		lv = new SpeedDurationLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_duration = 4000;
		m_levels.add(lv);
	}

	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_SpeedOverTime;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// The loop runs to the end, so a duplicate level would leave the last row's value in
			// place and call setDuration twice.
			if (lvl.m_level == m_currentLevel) {
				SpeedDurationLevel speedDurationLevel = (SpeedDurationLevel) lvl;
				m_duration = speedDurationLevel.m_duration;
				SpeedSkill.setDuration(m_duration);
			}
		}
	}

	/**
	 * Linear search by m_level; level 2 gives 2000, and a level with no row gives -1.
	 */
	public long getDurationOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				SpeedDurationLevel speedDurationlevel = (SpeedDurationLevel) lvl;
				return speedDurationlevel.m_duration;
			}
		}
		return -1;
	}
}
