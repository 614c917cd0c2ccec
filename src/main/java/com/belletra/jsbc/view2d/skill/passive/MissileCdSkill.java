/*
 * Maps a missile skill level to a cooldown through a six-row table, reading the current level from
 * PlayerInfo.level_MissileCutCD and passing the matching cooldown to MissileSkillUtil.setCooldown.
 * The table must exist before applyCurrentLevel runs, and the constructor keeps that order because
 * the method walks m_levels. getCooldownOfLevel reads any row without changing the cached
 * cooldown.
 */
package com.belletra.jsbc.view2d.skill.passive;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.MissileSkillUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MissileCdSkill extends PassiveSkill {
	/**
	 * Cooldown of the applied row, returned widened to long by getCooldown; 0 until a row matches.
	 */
	private int m_cooldown;

	public MissileCdSkill() {
		m_name = "减少导弹的CD时间";
		m_levelCount = 4;
		m_type = SkillType.ASSIST_ATTACK;
		initLevels();
		applyCurrentLevel();
	}

	private void initLevels() {
		m_levels = new ArrayList();
		MissileCdLevel lv = new MissileCdLevel(this);
		lv.m_level = 0;
		lv.m_unlockLevel = 1;
		lv.m_extra = 0;
		// Cooldown falls through 22000, 21000, 20000, 19000 and 18000 for levels 0 to 4, then
		// drops to 12000 at level 5.
		lv.m_cooldown = 22000;
		m_levels.add(lv);
		lv = new MissileCdLevel(this);
		lv.m_level = 1;
		lv.m_unlockLevel = 2;
		lv.m_extra = 0;
		lv.m_cooldown = 21000;
		m_levels.add(lv);
		lv = new MissileCdLevel(this);
		lv.m_level = 2;
		lv.m_unlockLevel = 75;
		lv.m_extra = 0;
		lv.m_cooldown = 20000;
		m_levels.add(lv);
		lv = new MissileCdLevel(this);
		lv.m_level = 3;
		lv.m_unlockLevel = 170;
		lv.m_extra = 0;
		lv.m_cooldown = 19000;
		m_levels.add(lv);
		lv = new MissileCdLevel(this);
		lv.m_level = 4;
		lv.m_unlockLevel = 575;
		lv.m_extra = 0;
		lv.m_cooldown = 18000;
		m_levels.add(lv);
		lv = new MissileCdLevel(this);
		lv.m_level = 5;
		lv.m_unlockLevel = 0;
		lv.m_extra = 0;
		lv.m_cooldown = 12000;
		m_levels.add(lv);
	}

	/**
	 * Linear search by m_level; level 4 returns 18000, and an unknown level returns -1, which no
	 * row holds since every cooldown is positive.
	 */
	public long getCooldownOfLevel(int level) {
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == level) {
				MissileCdLevel missileCdLevel = (MissileCdLevel) lvl;
				return missileCdLevel.m_cooldown;
			}
		}
		return -1;
	}

	public long getCooldown() {
		return m_cooldown;
	}

	public void applyCurrentLevel() {
		m_currentLevel = PlayerInfo.getInfo().level_MissileCutCD;
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			// With no matching row, neither the field nor MissileSkillUtil is updated, so the
			// previous value stays in place.
			if (lvl.m_level == m_currentLevel) {
				MissileCdLevel missileCdLevel = (MissileCdLevel) lvl;
				m_cooldown = missileCdLevel.m_cooldown;
				MissileSkillUtil.setCooldown(m_cooldown);
			}
		}
	}

}
