/*
 * One row of MissileRangeSkill's table, carrying a range value.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MissileRangeLevel extends SkillLevel {
	final MissileRangeSkill m_owner;
	public int m_range;
	
	MissileRangeLevel(MissileRangeSkill owner) {
		m_owner = owner;
	}
}
