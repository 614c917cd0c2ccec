/*
 * Plain holder filled by NormalRace's constructor; its public fields are mutable, and cars[0] is
 * the player's car.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Entity;
import com.threed.jpct.SimpleVector;

/**
 * The cars of a race on a track: the player's car, all cars (the player's first) and the
 * waypoint loop they drive.
 */
public class RaceData {
	public Entity playerCar;
	public Entity[] cars;
	public SimpleVector[] wayPoints;
}
