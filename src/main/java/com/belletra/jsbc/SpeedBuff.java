/*
 * A speed boost that multiplies the runner's speed by a BoostConfig scale and records boost
 * statistics in the session. onStart saves the speed, applies the multiplier and adds the duration
 * to a running total. Each repeat pickup adds time, adds to the total and raises the consecutive
 * count, then updates the session maximums. onStop resets the count, restores the saved speed and
 * clears the session's alwaysBoosting flag.
 */
package com.belletra.jsbc;

import android.util.Log;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.PlayContext;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.f.shop.BoostConfig;
import com.belletra.jsbc.play.f.shop.ConfigManager;

public class SpeedBuff extends Buff {
	private long duration;
	private float savedSpeed = 0;
	private float speedMultiplier;
	private PlayContext session;
	private int continuousCount; // 连续加速次数
	/**
	 * totalDuration is never reset, so it sums every start and pickup of this instance: two starts
	 * of 3000 ms plus one pickup give 9000.
	 */
	private long totalDuration; // 加速道具总时长

	SpeedBuff(BuffType type, PlayContext session) {
		super(type);
		this.session = session;
		speedMultiplier = ((BoostConfig)ConfigManager.getInstance().getConfig(3)).scale;
	}
	
	private void recordMaxContinuous(){
		if(session != null){
			Log.i("msg","recordMaxContinueUseItem");
			if(session.record.maxContinuousBoosts < continuousCount){
				session.record.maxContinuousBoosts = continuousCount;
			}
			Log.i("msg", "连续加速的次数"+session.record.maxContinuousBoosts);
		}
	}
	
	private void recordMaxTotal(){
		if(session != null){
			
			if(session.record.maxBoostDuration < totalDuration){
				session.record.maxBoostDuration = totalDuration;
			}
		}
	}
	
	@Override
	public void setDuration(long ms) {
		this.duration = ms;
	}

	@Override
	public long getDuration() {
		return duration;
	}
	
	@Override
	protected void onStart(Entity runner) {
		super.onStart(runner);

		MoveComponent mc = (MoveComponent) runner.getComponent(ComponentType.MOVE);
		
		// A fresh start counts as one boost, so the first pickup during it makes two and updates
		// the maximum.
		continuousCount = 1;
		totalDuration += duration;
		
		recordMaxTotal();

		savedSpeed = mc.speed;
		mc.setSpeed(mc.speed * speedMultiplier);
		
		mc.setCurrentSpeed(mc.speed);
		
		if(runner.isPlayer()) {
			EffectComponent ec = (EffectComponent) runner.getComponent(ComponentType.EFFECT);
			ec.speedUpEffect = 1;

		}
	}
	
	@Override
	public void reAdd(){
		Log.i("msg","this is reAdded()");
		super.reAdd();
		
		totalDuration += duration;
		//记录连续使用的数量
		continuousCount ++;
		recordMaxContinuous();
		recordMaxTotal();
	}
	
	@Override
	protected void onStop(Entity runner) {
		super.onStop(runner);
		
		continuousCount = 0;

		MoveComponent mc = (MoveComponent) runner.getComponent(ComponentType.MOVE);
		// 将速度复原
		if(savedSpeed < mc.speed) {
			// The speed is lowered back only when it is still above the saved value, so a speed
			// already cut below it is left alone.
			mc.setSpeed(savedSpeed);
		}
		
		DebugLog.log("buffspeed on stop");
		
		if(session != null){
			session.record.alwaysBoosting = false;
			Log.i("stop","整个比赛是否一直在加速 任务失败了！！！！");
		}
	}
}
