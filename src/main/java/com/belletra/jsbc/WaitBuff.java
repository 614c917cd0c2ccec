/*
 * A buff that stops its runner from moving while it is active and lets it move again when it
 * stops.
 */
package com.belletra.jsbc;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;

public final class WaitBuff extends Buff {
	private long duration = 0;

	WaitBuff(BuffType type) {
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
		((MoveComponent) runner.getComponent(ComponentType.MOVE)).setMovable(false);
		DebugLog.log("buffWait on start");
	}
	
	@Override
	public void reAdd() {
		DebugLog.log("buffer "+getType()+" reAdded!");
		// A repeat pickup resets remaining to the full duration only when less is left, so waits
		// never stack: 500 ms left with a 2000 ms duration becomes 2000.
		if(getRemaining() < duration) {
			setRemaining(duration);
		}
	}
	
	@Override
	protected void onStop(Entity runner) {
		((MoveComponent) runner.getComponent(ComponentType.MOVE)).setMovable(true);	
		DebugLog.log("buffWait on stop");
	}
}
