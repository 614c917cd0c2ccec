/*
 * Polls the barricade's entity every frame through CollisionHandler.takeHit, which consumes the
 * hit mark, so each hit makes the TimingBarricadeHandler knock the barricade away once.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component;

/**
 * What a nail barricade does when a missile, a mine or the big item hits it: it is knocked away.
 */
public class BarricadeHitBehavior extends Component {
	private final TimingBarricadeHandler handler;

	public BarricadeHitBehavior(TimingBarricadeHandler handler) {
		super(ComponentType.COLLISION);
		this.handler = handler;
	}

	@Override
	public void update(long dt) {
		if (CollisionHandler.takeHit(getEntity())) {
			handler.knockBackBarricade();
		}
	}
}
