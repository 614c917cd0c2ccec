/*
 * A buff that freezes its runner in place while active. onStart zeroes the speed and disables
 * movement, and onStop restores the default speed and movement. The runner's bigItemState goes to
 * 1 at start and to 3 at stop.
 */
package com.belletra.jsbc;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.components.EffectComponent;

public class BigItemBuff extends Buff {
	private long duration;

	BigItemBuff(BuffType type) {
		super(type);
	}

	@Override
	public void setDuration(long ms) {
		duration = ms;
		
	}

	@Override
	public long getDuration() {
		return duration;
	}
	
	@Override
	protected void onStart(Entity runner) {
		MoveComponent cm = (MoveComponent)runner.getComponent(ComponentType.MOVE);
		cm.setSpeed(0);
		cm.setCurrentSpeed(0);
		
		cm.setMovable(false);
		
		EffectComponent ec = (EffectComponent) runner.getComponent(ComponentType.EFFECT);
		ec.bigItemState = 1;
	}
	
	@Override
	public void reAdd() {
		DebugLog.log("buffer "+getType()+" reAdded!");
		// A repeat pickup refreshes the time instead of extending it: 200 ms left with a 3000 ms
		// duration resets to 3000, while 5000 ms left stays as it is.
		if(getRemaining() < duration) {
			setRemaining(duration);
		}
	}
	
	@Override
	protected void onStop(Entity runner) {
		
		EffectComponent ec = (EffectComponent) runner.getComponent(ComponentType.EFFECT);
		ec.bigItemState = 3;
		
		MoveComponent cm = (MoveComponent)runner.getComponent(ComponentType.MOVE);
		cm.setSpeed(cm.defaultSpeed);
		cm.setMovable(true);
		DebugLog.log("buffspeed on stop");
	}

}
