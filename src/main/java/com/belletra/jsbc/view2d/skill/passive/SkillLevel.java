/*
 * Common row fields shared by every per-skill level table.
 */
package com.belletra.jsbc.view2d.skill.passive;

public class SkillLevel {
	public int m_level;

	public int m_unlockLevel;

	public int m_extra;// 预留

}
