package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.view2d.skill.records.CounterRecord;
import com.belletra.jsbc.view2d.skill.records.LimitRecord;
import com.belletra.jsbc.view2d.skill.records.ProgressRecord;
import com.belletra.jsbc.view2d.skill.records.ScoreRecord;
import com.belletra.jsbc.view2d.skill.records.TimerRecord;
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

public class SkillManager {
	
	/**
	 * The type is the item id: 1 missile, 2 mine, 3 speed-up, 4 shield, 5 big skill. Type 3 returns
	 * the speed-up record's level, not a count. Any other type throws. initSkills must run first, or
	 * the fields are null.
	 */
	public static long getSkillValue(int type) {
		long returnValue = 0;
		switch(type){
			case 1:
				returnValue = ActiveSkills.missileSkill.getCount();
				break;
			case 2:
				returnValue = ActiveSkills.mineSkill.getCount();
				break;
			case 3:
				returnValue = ActiveSkills.speedSkill.getLevel();
				break;
			case 4:
				returnValue = ActiveSkills.shieldSkill.getCount();
				break;
			case 5:
				returnValue = ActiveSkills.bigSkill.getCount();
				break;
			default:
				throw new RuntimeException("错误的道具类型: " + type);
		}
		return returnValue;
	}
	
	/**
	 * Replaces every record with new objects, so any earlier counts or levels are dropped.
	 */
	public static void initSkills() {
		initActiveSkills();
		initPassiveSkills();
	}
	
	private static void initActiveSkills() {
		ActiveSkills.missileSkill = new ProgressRecord();
		ActiveSkills.missileSkill.setDuration(100);
		
		ActiveSkills.mineSkill = new ScoreRecord();
		ActiveSkills.mineSkill.setDuration(100);
		
		// Unlike the others, speedSkill is set up through its start time, not a duration.
		ActiveSkills.speedSkill = new LimitRecord();
		ActiveSkills.speedSkill.setStartTime(100);
		
		ActiveSkills.shieldSkill = new TimerRecord();
		ActiveSkills.shieldSkill.setDuration(100);
		
		// bigSkill is the only record given a count and both a duration and a start time.
		ActiveSkills.bigSkill = new CounterRecord();
		ActiveSkills.bigSkill.setDuration(0);
		ActiveSkills.bigSkill.setCount(30000);
		ActiveSkills.bigSkill.setStartTime(5000L);
	}

	private static void initPassiveSkills() {
		PassiveSkills.missileNumWait = new MissileNumWaitSkill();
		PassiveSkills.missileSpeedUp = new MissileSpeedUpSkill();
		PassiveSkills.missileRange = new MissileRangeSkill();
		PassiveSkills.missileCd = new MissileCdSkill();
		PassiveSkills.mineWait = new MineWaitSkill();
		PassiveSkills.minePrize = new MinePrizeSkill();
		PassiveSkills.mineCooldown = new MineCooldownSkill();
		PassiveSkills.defenseAbsorb = new ContinuousDefenseSkill();
		PassiveSkills.defenseOverTime = new DrainOverTimeSkill();
		PassiveSkills.defenseCd = new ReflectSkill();
		PassiveSkills.speedDuration = new SpeedDurationSkill();
		PassiveSkills.speedCd = new SpeedCdSkill();
	}
	
}
