/*
 * Base for passive skills, holding a name, a type, a level table and the current level, with a
 * default unlock-level lookup that subclasses may override.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class PassiveSkill {
	public String m_name; // 名称

	public int m_levelCount;// 等级数

	public int m_currentLevel;// 当前等级
	
	public SkillType m_type;// 类型

	public ArrayList<SkillLevel> m_levels;
	
	// 按当前等级查找，参数未使用
	public int getCurrentUnlockLevel(int level) {
		// Returns the first matching row's unlock level, or -1 if none matches.
		Iterator iter = m_levels.iterator();
		while (iter.hasNext()) {
			SkillLevel lvl = (SkillLevel) iter.next();
			if (lvl.m_level == m_currentLevel) {
				return lvl.m_unlockLevel;				
			}
		}
		return -1;
	}

}
