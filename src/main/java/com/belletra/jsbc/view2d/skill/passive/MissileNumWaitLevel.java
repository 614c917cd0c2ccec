/*
 * One row of MissileNumWaitSkill's table: a wait time and a count.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MissileNumWaitLevel extends SkillLevel {
	final MissileNumWaitSkill m_owner;

	public long m_waitTime;
	
	public int m_count;

	MissileNumWaitLevel(MissileNumWaitSkill owner) {
		m_owner = owner;
		
	}
}
