/*
 * Plain flags and states with no logic. CollisionHandler.takeHit reads and clears showHitEffect
 * and bigItemState, and TimingGame.step reads limitSpeedEffect.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * Effects the entity shows, set by buffs and hits.
 */
public class EffectComponent extends Component {
	/** Big item: 1 running, 3 ended. */
	public int bigItemState;
	public int speedUpEffect;
	public boolean limitSpeedEffect;
	/** A shield (DEFENSE buff) is up. */
	public boolean shieldActive;
	public boolean showHitEffect;
	public boolean showPerfectEffect;

	public EffectComponent() {
		super(ComponentType.EFFECT);
	}
}
