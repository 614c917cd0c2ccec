/*
 * Plain mutable holder with no logic or defaults: both vectors start null and both floats start at
 * zero until a caller fills them.
 */
package com.belletra.jsbc.play.TimingRace;

import com.threed.jpct.SimpleVector;

/**
 * How a hit obstacle flies off: the axis it spins about, its velocity (units per second), its
 * upward speed and its spin (radians per second).
 */
public class FlyingParams {
	public SimpleVector axis;
	public SimpleVector velocity;
	public float lift;
	public float spinSpeed;
}
