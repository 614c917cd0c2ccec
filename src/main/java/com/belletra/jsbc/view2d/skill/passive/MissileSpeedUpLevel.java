/*
 * One row of MissileSpeedUpSkill's table: a speed-up amount and its duration.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MissileSpeedUpLevel extends SkillLevel {
	final MissileSpeedUpSkill m_owner;

	public float m_speedUp;
	
	public long m_duration;	

	MissileSpeedUpLevel(MissileSpeedUpSkill owner) {
		m_owner = owner;
		
	}
}
