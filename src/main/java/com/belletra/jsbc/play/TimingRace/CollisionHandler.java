/*
 * Base for the timing race's obstacle handlers, which the AiSystem updates until update returns
 * true. Its static takeHit lets every hit behavior read and clear the hit marks in an entity's
 * EffectComponent.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.EffectComponent;

import java.util.List;

/**
 * One obstacle (or flung object) of the timing race, run by the AiSystem.
 */
public abstract class CollisionHandler {

	/** One frame; dt in ms. True once the handler is done and can be dropped. */
	public abstract boolean update(long dt);

	/** The renderer objects of the obstacle. */
	public abstract List getModels();

	/** The obstacle leaves the race: it stops listening for collisions. */
	public void markDead() {
	}

	/** The entity missiles, mines and the big item can hit, or null. */
	public Entity getEntity() {
		return null;
	}

	/**
	 * Whether a missile or mine (hit effect) or the big item (state 1) struck the entity since the
	 * last call; the marks are taken.
	 */
	static boolean takeHit(Entity entity) {
		EffectComponent effect = (EffectComponent) entity.getComponent(ComponentType.EFFECT);
		// && binds before ||, so this is false when there is no EffectComponent or when neither
		// mark is set. For example, showHitEffect false with bigItemState 3 gives false, and
		// bigItemState 1 gives true.
		if (effect == null || !effect.showHitEffect && effect.bigItemState != 1) {
			return false;
		}
		effect.showHitEffect = false;
		effect.bigItemState = 0;
		return true;
	}
}
