/*
 * One row of MineWaitSkill's level table, adding a wait time.
 */
package com.belletra.jsbc.view2d.skill.passive;

class MineWaitLevel extends SkillLevel {
	final MineWaitSkill m_owner;

	public long m_waitTime;

	MineWaitLevel(MineWaitSkill owner) {
		m_owner = owner;
	}
}
