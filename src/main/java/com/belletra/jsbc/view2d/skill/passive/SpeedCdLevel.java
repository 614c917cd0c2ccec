/*
 * One row of SpeedCdSkill's level table, carrying a cooldown value.
 */
package com.belletra.jsbc.view2d.skill.passive;

class SpeedCdLevel extends SkillLevel {
	final SpeedCdSkill m_owner;

	public int m_cooldown;

	SpeedCdLevel(SpeedCdSkill owner) {
		m_owner = owner;
	}
}
