/*
 * Checks the car's entity every frame with CollisionHandler.takeHit, which clears the hit mark,
 * and asks the TimingCarHandler to knock the car away once per hit.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component;

/**
 * What a car does when a missile, a mine or the big item hits it: it is knocked away.
 */
public class CarHitBehavior extends Component {
	private final TimingCarHandler handler;

	public CarHitBehavior(TimingCarHandler handler) {
		super(ComponentType.COLLISION);
		this.handler = handler;
	}

	@Override
	public void update(long dt) {
		if (CollisionHandler.takeHit(getEntity())) {
			handler.knockBackCar();
		}
	}
}
