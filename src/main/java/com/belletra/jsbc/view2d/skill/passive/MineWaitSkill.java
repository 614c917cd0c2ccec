/*
 * Holds a six-row table that maps a mine skill level to a wait time. It reads the player's current
 * level from PlayerInfo.level_MineAddWait and passes the matching wait time to
 * MineSkillUtil.setWaitTime. The constructor fills the table before applying the level, because
 * applyCurrentLevel iterates m_levels and would find nothing to scan otherwise. applyCurrentLevel
 * is public, so it can run again to refresh the cached value after the stored level changes.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MineSkillUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MineWaitSkill extends PassiveSkill {
	/**
	 * Cached wait time of the applied row; it stays 0 if no table row matched the stored level.
	 */
	private long m_waitTime;

	public MineWaitSkill() {
		m_name = "地雷击中后增加停滞时间";
		m_levelCount = 1;
		m_type = SkillType.ASSIST_ATTACK;
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		MineWaitLevel lv = new MineWaitLevel(this);
		lv.m_level = 0;
		lv.m_unlockLevel = 10;
		lv.m_extra = 0;
		// Rows run from level 0 to 5, with wait times of 500, 1000, 1500, 2000, 2500 and then
		// 4000.
		lv.m_waitTime = 500;
		
		m_levels.add(lv);
		lv = new MineWaitLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 27;
		lv.m_extra = 0;
		lv.m_waitTime = 1000;
		m_levels.add(lv);
		lv = new MineWaitLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 35;
		lv.m_extra = 0;
		lv.m_waitTime = 1500;
		m_levels.add(lv);
		lv = new MineWaitLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 67;
		lv.m_extra = 0;
		lv.m_waitTime = 2000;
		m_levels.add(lv);
		lv = new MineWaitLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 223;
		lv.m_extra = 0;
		lv.m_waitTime = 2500;	
		m_levels.add(lv);
		lv = new MineWaitLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_waitTime = 4000;	
		m_levels.add(lv);
		
	}

	/**
	 * @return the m_waitTime
	 */
	public long getWaitTime() {
		return m_waitTime;
	}

	/**
	 * Scans for the row whose m_level equals level; level 3 gives 2000, and any level outside 0..5
	 * gives -1.
	 */
	public long getWaitTimeOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MineWaitLevel mineWaitLevel = (MineWaitLevel) lvl;
				return mineWaitLevel.m_waitTime;
			}
		}
		return -1;
	}

	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_MineAddWait;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// The loop does not stop on a match, so if two rows shared a level the last one would
			// win; with no match nothing is set or sent.
			if (lvl.m_level == m_currentLevel) {
				MineWaitLevel mineWaitLevel = (MineWaitLevel) lvl;
				m_waitTime = mineWaitLevel.m_waitTime;
				MineSkillUtil.setWaitTime(m_waitTime);
			}
		}

	}

}
