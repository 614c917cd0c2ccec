/*
 * Holds a six-row table pairing each level with a speed-up fraction and a duration, and caches the
 * pair for the level in PlayerInfo.level_MissileHidSpeedUp. Unlike the sibling skills, it passes
 * nothing to a shared utility; the cached values are reachable only through getSpeedUp and
 * getDuration. The constructor fills the table before applyCurrentLevel scans it.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * 导弹击中之后出现加速，按等级决定加速幅度和持续时间
 */
public class MissileSpeedUpSkill extends PassiveSkill {
	private float m_speedUp;

	private long m_duration;

	public MissileSpeedUpSkill() {
		m_name = "击中后出现加速";
		m_levelCount = 2;
		m_type = SkillType.ASSIST_ATTACK;
		
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		MissileSpeedUpLevel lv = new MissileSpeedUpLevel(this);
		lv.m_level = 0;
		lv.m_unlockLevel = 10;
		lv.m_extra = 0;
		// Level 0 gives no speed-up and no duration; levels 1 to 5 use 0.05, 0.1, 0.15, 0.3 and
		// 0.6, each for a duration of 2000.
		lv.m_speedUp = 0;
		lv.m_duration = 0;
		m_levels.add(lv);
		lv = new MissileSpeedUpLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 27;
		lv.m_extra = 0;
		lv.m_speedUp = 0.05f;
		lv.m_duration = 2000;
		m_levels.add(lv);
		lv = new MissileSpeedUpLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 35;
		lv.m_extra = 0;
		lv.m_speedUp = 0.1f;
		lv.m_duration =2000;
		m_levels.add(lv);
		lv = new MissileSpeedUpLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 67;
		lv.m_extra = 0;
		lv.m_speedUp = 0.15f;
		lv.m_duration = 2000;
		m_levels.add(lv);
		lv = new MissileSpeedUpLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 223;
		lv.m_extra = 0;
		lv.m_speedUp = 0.3f;
		lv.m_duration = 2000;
		m_levels.add(lv);	
		lv = new MissileSpeedUpLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_speedUp = 0.6f;
		lv.m_duration = 2000;
		m_levels.add(lv);
		
	}
	public long getDuration(){
		return m_duration;
	}
	
	@Override
	public int getCurrentUnlockLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileSpeedUpLevel speedUpLevel = (MissileSpeedUpLevel) lvl;
				return speedUpLevel.m_unlockLevel;
			}
		}
		return -1;
	}
	/**
	 * @return the m_speedUp
	 */
	public float getSpeedUp() {
		return m_speedUp;
	}

	/**
	 * Returns -1f for an unknown level, a value no table row uses since every speed-up is 0 or
	 * above.
	 */
	public float getSpeedUpOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileSpeedUpLevel missileSpeedUpLevel = (MissileSpeedUpLevel) lvl;
				return missileSpeedUpLevel.m_speedUp;
			}
		}
		return -1f;
	}
	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_MissileHidSpeedUp;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// When no row matches, both cached values stay as they were, which is 0 and 0 right
			// after construction.
			if (lvl.m_level == m_currentLevel) {
				MissileSpeedUpLevel missileSpeedUplevel = (MissileSpeedUpLevel) lvl;
				m_speedUp = missileSpeedUplevel.m_speedUp;
					m_duration = missileSpeedUplevel.m_duration;
			}
		}
	}
}
