/*
 * Holds one shared static instance of each passive skill, grouped by missile, mine, defense and
 * speed. SkillManager.initSkills fills all twelve with new objects; until then every field is
 * null, and a later call replaces the instances along with any state they held.
 */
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

public class PassiveSkills {

	public static MissileSpeedUpSkill missileSpeedUp;
	
	public static MissileNumWaitSkill missileNumWait;
	
	public static MineCooldownSkill mineCooldown;
	
	public static DrainOverTimeSkill defenseOverTime;
	
	public static MineWaitSkill mineWait;
	
	public static MissileRangeSkill missileRange;
	
	public static MissileCdSkill missileCd;
	
	public static MinePrizeSkill minePrize;
	
	public static ContinuousDefenseSkill defenseAbsorb;
	
	/**
	 * Field names do not always follow their types: defenseCd holds a ReflectSkill and
	 * defenseOverTime a DrainOverTimeSkill.
	 */
	public static ReflectSkill defenseCd;
	
	public static SpeedDurationSkill speedDuration;
	
	public static SpeedCdSkill speedCd;
	
}
