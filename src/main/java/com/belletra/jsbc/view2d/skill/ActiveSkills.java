package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.view2d.skill.records.CounterRecord;
import com.belletra.jsbc.view2d.skill.records.LimitRecord;
import com.belletra.jsbc.view2d.skill.records.ProgressRecord;
import com.belletra.jsbc.view2d.skill.records.ScoreRecord;
import com.belletra.jsbc.view2d.skill.records.TimerRecord;

/**
 * Static slots filled by SkillManager.initSkills and null before it runs, one per item: missile,
 * mine, shield, speed-up and big skill.
 */
public class ActiveSkills {

	public static ProgressRecord missileSkill;
	
	public static ScoreRecord mineSkill;
	
	public static LimitRecord speedSkill;
	
	public static TimerRecord shieldSkill;
	
	public static CounterRecord bigSkill;
	
}
