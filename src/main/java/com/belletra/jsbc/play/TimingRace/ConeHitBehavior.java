/*
 * Checks the cone's entity every frame with CollisionHandler.takeHit, which clears the hit mark,
 * and has the TimingConeHandler knock the cone away once per hit.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component;

/**
 * What a cone does when a missile, a mine or the big item hits it: it is knocked away.
 */
public class ConeHitBehavior extends Component {
	private final TimingConeHandler handler;

	public ConeHitBehavior(TimingConeHandler handler) {
		super(ComponentType.COLLISION);
		this.handler = handler;
	}

	@Override
	public void update(long dt) {
		if (CollisionHandler.takeHit(getEntity())) {
			handler.knockBackCone();
		}
	}
}
