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
	 * The type numbers do not match the field numbers. Type 3 returns skill4's level, not a count,
	 * and type 4 reads skill3. Any other type throws. initSkills must run first, or the fields are
	 * null.
	 */
	public static long getSkillValue(int type) {
		long returnValue = 0;
		switch(type){
			case 1:
				returnValue = ActiveSkills.skill1.getCount();
				break;
			case 2:
				returnValue = ActiveSkills.skill2.getCount();
				break;
			case 3:
				returnValue = ActiveSkills.skill4.getLevel();
				break;
			case 4:
				returnValue = ActiveSkills.skill3.getCount();
				break;
			case 5:
				returnValue = ActiveSkills.skill5.getCount();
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
		ActiveSkills.skill1 = new ProgressRecord();
		ActiveSkills.skill1.setDuration(100);
		
		ActiveSkills.skill2 = new ScoreRecord();
		ActiveSkills.skill2.setDuration(100);
		
		// Unlike the others, skill4 is set up through its start time, not a duration.
		ActiveSkills.skill4 = new LimitRecord();
		ActiveSkills.skill4.setStartTime(100);
		
		ActiveSkills.skill3 = new TimerRecord();
		ActiveSkills.skill3.setDuration(100);
		
		// skill5 is the only record given a count and both a duration and a start time.
		ActiveSkills.skill5 = new CounterRecord();
		ActiveSkills.skill5.setDuration(0);
		ActiveSkills.skill5.setCount(30000);
		ActiveSkills.skill5.setStartTime(5000L);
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
