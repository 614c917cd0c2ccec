/*
 * Base class for timed power-up effects on an entity. create picks the subclass for a BuffType,
 * and the caller then sets a duration. start sets remaining to that duration and runs onStart, and
 * stop zeroes remaining and runs onStop. Nothing here decrements remaining.
 */
package com.belletra.jsbc;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.PlayContext;

/*
 * power item enum and data that bind to it
 */
public abstract class Buff {
	public enum BuffType {
		SPEED,					// speed
		WAIT,					// stop running
		DEFENSE,				// shield
		BIGITEM,				// big power-item
		LIMITSPEED				// limit speed power-item
	}
	
	public long remaining;		// how much time has left since started?

	public static Buff create(BuffType type, PlayContext session) {
		Buff buff = null;
		switch(type) {
			case WAIT:
				buff = new WaitBuff(type);
				break;
			case DEFENSE:
				buff = new DefenseBuff(type);
				break;
			case SPEED:		
				buff = new SpeedBuff(type, session);
				break;
			case BIGITEM:
				buff = new BigItemBuff(type);
				break;
			case LIMITSPEED:
				buff = new LimitSpeedBuff(type);
				break;
			default:
				// This is reached only for a type without a case above, and all five current types
				// have one.
				throw new RuntimeException("不支持的Buffer类型："+type);
		}
		
		return buff;
	}
	
	private BuffType type;

	Buff(BuffType type) {
		this.type = type;
	}

	public final BuffType getType() {
		return type;
	}
	
	abstract public void setDuration(long ms);
	
	abstract public long getDuration();
	
	public final void setRemaining(long ms) {
		this.remaining = ms;
	}
	
	protected void onStart(Entity runner){
		
	}
	
	protected void onStop(Entity runner) {
		
	}
	
	public void reAdd() {
		DebugLog.log("buffer "+getType()+" reAdded!");
		// By default a repeat pickup stacks time: 1000 ms left plus a 3000 ms duration gives 4000.
		remaining += getDuration();
	}
	
	public final void start(Entity runner) {
		remaining = getDuration();
		onStart(runner);
	}
	
	public final void stop(Entity runner) {
		remaining = 0;
		onStop(runner);
	}
	
	public final long getRemaining() {
		return remaining;
	}
}
