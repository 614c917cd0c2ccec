/*
 * Turns the level in PlayerInfo.level_MissileAddRange into a range taken from a six-row table and
 * passes it to MissileSkillUtil.setRange. The constructor builds the table before calling
 * applyCurrentLevel, which depends on m_levels being filled. getRangeOfLevel reads any row without
 * touching the cached range.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MissileSkillUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MissileRangeSkill extends PassiveSkill {
	private int m_range;

	public MissileRangeSkill() {
		m_name = "增加的射程";
		m_levelCount = 4;
		m_type = SkillType.ASSIST_ATTACK;
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		MissileRangeLevel lv = new MissileRangeLevel(this);
		lv.m_level = 0;
		lv.m_unlockLevel = 5;
		lv.m_extra = 0;
		// Range grows through 800, 1000, 1500, 2000 and 3000 over levels 0 to 4, and reaches 4000
		// at level 5.
		lv.m_range = 800;
		m_levels.add(lv);
		lv = new MissileRangeLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 10;
		lv.m_extra = 0;
		lv.m_range = 1000;
		m_levels.add(lv);
		lv = new MissileRangeLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 25;
		lv.m_extra = 0;
		lv.m_range = 1500;
		m_levels.add(lv);
		lv = new MissileRangeLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 60;
		lv.m_extra = 0;
		lv.m_range = 2000;
		m_levels.add(lv);
		lv = new MissileRangeLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 100;
		lv.m_extra = 0;
		lv.m_range = 3000;
		m_levels.add(lv);
		lv = new MissileRangeLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_range = 4000;
		m_levels.add(lv);

	}

	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_MissileAddRange;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// Only a row whose level equals the stored one is used; with none, m_range keeps its
			// old value and setRange is not called.
			if (lvl.m_level == m_currentLevel) {
				MissileRangeLevel rangeLevel = (MissileRangeLevel) lvl;
				m_range = rangeLevel.m_range;
				MissileSkillUtil.setRange(m_range);
			}
		}
	}
	
	@Override
	public int getCurrentUnlockLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == m_currentLevel) {
				MissileRangeLevel missileRgLevel = (MissileRangeLevel) lvl;
				return missileRgLevel.m_unlockLevel;
			}
		}
		return -1;
	}

	/**
	 * Returns the range for a matching row, for example 2000 for level 3, or -1 for any level
	 * without a row, such as 6.
	 */
	public int getRangeOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileRangeLevel missileRangeLevel = (MissileRangeLevel) lvl;
				return missileRangeLevel.m_range;
			}
		}
		return -1;
	}

}
