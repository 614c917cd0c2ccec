/*
 * One row of SpeedDurationSkill's level table, carrying a duration value.
 */
package com.belletra.jsbc.view2d.skill.passive;

class SpeedDurationLevel extends SkillLevel {
	final SpeedDurationSkill m_owner;

	public long m_duration;

	SpeedDurationLevel(SpeedDurationSkill owner) {
		m_owner = owner;
	}
}
