/*
 * Keeps at most one Buff per BuffType in an EnumMap. addBuff starts a new buff or extends the
 * running one, and update counts each one down by the frame time and stops it at zero. clear stops
 * them all at once, as GoldRace.reset does.
 */
package com.belletra.jsbc.play.components;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.Buff;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.play.PlayContext;

/**
 * The buffs running on an entity, one per type. Each frame their time runs down and an expired
 * buff is stopped and dropped.
 */
public class BuffComponent extends Component {
	private final Map<BuffType, Buff> buffs = new EnumMap<BuffType, Buff>(BuffType.class);
	private PlayContext playContext;

	public BuffComponent() {
		super(ComponentType.BUFF);
	}

	/** Statistics the buffs created from now on write to. */
	public void setPlayContext(PlayContext playContext) {
		this.playContext = playContext;
	}

	/** Starts the buff, or adds to the one running (see Buff.reAdd). */
	public void addBuff(BuffType type, long ms) {
		Buff buff = buffs.get(type);
		if (buff != null) {
			// A running buff is not started again; it gets the new duration and reAdd.
			buff.setDuration(ms);
			buff.reAdd();
		} else {
			// A new buff takes the play context set at this moment, is put in the map and then
			// started on the entity.
			buff = Buff.create(type, playContext);
			buff.setDuration(ms);
			buffs.put(type, buff);
			buff.start(getEntity());
		}
	}

	/** The running buff of the type, or null. */
	public Buff getBuff(BuffType type) {
		return buffs.get(type);
	}

	public boolean hasBuff(BuffType type) {
		return buffs.containsKey(type);
	}

	@Override
	public void update(long dt) {
		Iterator<Buff> it = buffs.values().iterator();
		while (it.hasNext()) {
			Buff buff = it.next();
			buff.remaining -= dt;
			if (buff.remaining <= 0) {
				// Removed from the map before stop, so hasBuff already returns false while stop
				// runs. With remaining 10 and dt 16, the buff ends this frame, not the next.
				it.remove();
				buff.stop(getEntity());
			}
		}
	}

	/** Stops every buff. */
	public void clear() {
		Iterator<Buff> it = buffs.values().iterator();
		while (it.hasNext()) {
			Buff buff = it.next();
			it.remove();
			buff.stop(getEntity());
		}
	}
}
