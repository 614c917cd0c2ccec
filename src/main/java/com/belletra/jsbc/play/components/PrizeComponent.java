/*
 * GoldCollisionSystem adds each taken gold's value here and sets it back to zero on reset.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * Gold collected in this race.
 */
public class PrizeComponent extends Component {
	public long amount;

	public PrizeComponent() {
		super(ComponentType.PRIZE);
	}
}
