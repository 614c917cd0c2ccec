/*
 * One row of MissileCdSkill's level table, carrying a cooldown value.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MissileCdLevel extends SkillLevel {
	final MissileCdSkill m_owner;

	public int m_cooldown;

	MissileCdLevel(MissileCdSkill owner) {
		m_owner = owner;
	}
}
