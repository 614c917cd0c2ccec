/*
 * Looks up a wait time and a count from a six-row table, using the level stored in
 * PlayerInfo.level_MissileNumAndWait. applyCurrentLevel caches both values but passes only the
 * wait time on to MissileSkillUtil.setWaitTime; the count is reachable only through getCount. The
 * per-level getters read any row without changing the cached state. The constructor builds the
 * table before applying the level, so the lookup has rows to scan.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MissileSkillUtil;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * 按等级决定导弹数量和击中后的停滞时间
 */
public class MissileNumWaitSkill extends PassiveSkill {		
	
	private long m_waitTime;
	
	private int m_count;
	public MissileNumWaitSkill() {
		m_name = "导弹数量和击中后停滞时间";
		m_levelCount = 1;
		m_type = SkillType.ASSIST_ATTACK;
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		MissileNumWaitLevel lv = new MissileNumWaitLevel(this);
		lv.m_level = 0;
		lv.m_unlockLevel = 5;
		lv.m_extra = 0;
		lv.m_waitTime = 0;
		// Level 0 has no wait time and a count of 1; later rows raise both, up to 4000 and 5 at
		// level 5.
		lv.m_count = 1;
		m_levels.add(lv);
		lv = new MissileNumWaitLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 19;
		lv.m_extra = 0;
		lv.m_waitTime = 500;
		lv.m_count = 1;
		m_levels.add(lv);
		lv = new MissileNumWaitLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 37;
		lv.m_extra = 0;
		lv.m_waitTime = 1000;
		lv.m_count = 2;
		m_levels.add(lv);
		lv = new MissileNumWaitLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 58;
		lv.m_extra = 0;
		lv.m_waitTime = 1500;
		lv.m_count = 3;
		m_levels.add(lv);
		lv = new MissileNumWaitLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 135;
		lv.m_extra = 0;
		lv.m_waitTime = 2500;	
		lv.m_count = 4;
		m_levels.add(lv);
		lv = new MissileNumWaitLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_waitTime = 4000;	
		lv.m_count = 5;
		m_levels.add(lv);
	}

	/**
	 * @return the m_waitTime
	 */
	public long getWaitTime() {
		return m_waitTime;
	}
	@Override
	public int getCurrentUnlockLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileNumWaitLevel numWaitLevel = (MissileNumWaitLevel) lvl;
				return numWaitLevel.m_unlockLevel;				
			}
		}
		return -1;
	}
	
	/**
	 * @return the m_count
	 */
	public int getCount() {
		return m_count;
	}	

	public long getWaitTimeOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileNumWaitLevel numWaitLevel = (MissileNumWaitLevel) lvl;
				return numWaitLevel.m_waitTime;
			}
		}
		return -1;
	}
	
	/**
	 * Same scan as getWaitTimeOfLevel but returns m_count; for example, level 3 gives 3, and a
	 * missing level gives -1.
	 */
	public int getCountOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileNumWaitLevel numWaitLevel = (MissileNumWaitLevel) lvl;
				return numWaitLevel.m_count;
			}
		}
		return -1;
	}

	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_MissileNumAndWait;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// Both fields are set from the same row, so the cached pair comes from one level; when
			// no row matches, both keep their previous values.
			if (lvl.m_level == m_currentLevel) {
				MissileNumWaitLevel numWaitLevel = (MissileNumWaitLevel) lvl;
				m_waitTime = numWaitLevel.m_waitTime;
				m_count = numWaitLevel.m_count;
				MissileSkillUtil.setWaitTime(m_waitTime);
			}
		}

	}
}
