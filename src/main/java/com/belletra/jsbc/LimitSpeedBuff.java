/*
 * A buff that lifts an existing slowdown for its lifetime and sets the limit-speed effect flag.
 * onStart saves the slowdown, and when it is positive sets it to zero and halves slowdownRate.
 * onStop puts the saved value back and doubles the rate.
 */
package com.belletra.jsbc;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.components.EffectComponent;

public class LimitSpeedBuff extends Buff {
	private long duration;
	private float savedSpeed = 0;

	LimitSpeedBuff(BuffType type) {
		super(type);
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
		savedSpeed = mc.slowdown;
		if(savedSpeed > 0) {
			mc.slowdown = 0;
			
			// 蜗牛的减速比率变成自身的50%
			mc.slowdownRate *= 0.5f;
		}
		
		((EffectComponent)runner.getComponent(ComponentType.EFFECT)).limitSpeedEffect = true;
	}
	
	@Override
	protected void onStop(Entity runner) {
		super.onStop(runner);
		
		MoveComponent mc = (MoveComponent) runner.getComponent(ComponentType.MOVE);
		// 将速度复原
		if(savedSpeed > 0) {
			// Only a positive saved value is restored, so a rate of 0.4 goes to 0.2 and back to
			// 0.4, matching what onStart changed.
			mc.slowdown = savedSpeed;
			mc.slowdownRate *= 2f;
		}
		
		((EffectComponent)runner.getComponent(ComponentType.EFFECT)).limitSpeedEffect = false;
	}
}
