package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.view2d.skill.passive.ContinuousDefenseSkill;
import com.belletra.jsbc.view2d.skill.passive.DrainOverTimeSkill;
import com.belletra.jsbc.view2d.skill.passive.MineCooldownSkill;
import com.belletra.jsbc.view2d.skill.passive.MinePrizeSkill;
import com.belletra.jsbc.view2d.skill.passive.MineWaitSkill;
import com.belletra.jsbc.view2d.skill.passive.MissileCdSkill;
import com.belletra.jsbc.view2d.skill.passive.MissileNumWaitSkill;
import com.belletra.jsbc.view2d.skill.passive.MissileRangeSkill;
import com.belletra.jsbc.view2d.skill.passive.MissileSpeedUpSkill;
import com.belletra.jsbc.view2d.skill.passive.ReflectSkill;
import com.belletra.jsbc.view2d.skill.passive.SpeedCdSkill;
import com.belletra.jsbc.view2d.skill.passive.SpeedDurationSkill;

/**
 * Twelve passive skill slots, set to new objects on each SkillManager.initSkills and null before
 * it. Code must read these fields each time, not keep old references, because later init calls
 * replace them.
 */
public class PassiveSkills {

	public static MissileSpeedUpSkill passiveSkill1;
	
	public static MissileNumWaitSkill passiveSkill2;
	
	public static MineCooldownSkill passiveSkill7;
	
	public static DrainOverTimeSkill passiveSkill8;
	
	public static MineWaitSkill passiveSkill5;
	
	public static MissileRangeSkill passiveSkill4;
	
	public static MissileCdSkill passiveSkill3;
	
	public static MinePrizeSkill passiveSkill6;
	
	public static ContinuousDefenseSkill passiveSkill9;
	
	public static ReflectSkill passiveSkill10;
	
	public static SpeedDurationSkill passiveSkill11;
	
	public static SpeedCdSkill passiveSkill12;
	
}
