package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.view2d.skill.records.CounterRecord;
import com.belletra.jsbc.view2d.skill.records.LimitRecord;
import com.belletra.jsbc.view2d.skill.records.ProgressRecord;
import com.belletra.jsbc.view2d.skill.records.ScoreRecord;
import com.belletra.jsbc.view2d.skill.records.TimerRecord;

/**
 * Static slots filled by SkillManager.initSkills and null before it runs. Field numbers do not
 * follow types: skill4 is the limit record.
 */
public class ActiveSkills {

	public static ProgressRecord skill1;
	
	public static ScoreRecord skill2;
	
	public static LimitRecord skill4;
	
	public static TimerRecord skill3;
	
	public static CounterRecord skill5;
	
}
