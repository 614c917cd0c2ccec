/*
 * Adds the speed pad models, filled by TimingGame, to the normal race's data.
 */
package com.belletra.jsbc.play.TimingRace;

import com.threed.jpct.Object3D;

/**
 * The timing race's track: the cars and waypoints of a race on a track, and the speed pads.
 */
public class RaceData extends com.belletra.jsbc.play.normalrace.RaceData {
	public Object3D[] accTriggers;
}
