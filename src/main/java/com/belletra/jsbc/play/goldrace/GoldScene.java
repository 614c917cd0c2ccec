/*
 * Holds the player entity and six layers of road tiles. Each layer is a pair of planes sized by
 * half the segment length, with the second shifted one segment length along z.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Entity;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;

/**
 * The gold race's world: the player's car and a straight road made of two segments of each layer
 * (ground, scenery, road, far view, both sides), the second one segment length ahead of the first.
 */
public class GoldScene {
	public final Entity player;
	public final float segmentLength;
	public final Object3D[] groundTiles;
	public final Object3D[] sceneryTiles;
	public final Object3D[] roadTiles;
	public final Object3D[] farTiles;
	public final Object3D[] leftSideTiles;
	public final Object3D[] rightSideTiles;

	public GoldScene(Entity player, float segmentLength) {
		this.player = player;
		// Assigned before any tiles call, since tiles reads segmentLength.
		this.segmentLength = segmentLength;
		groundTiles = tiles();
		sceneryTiles = tiles();
		roadTiles = tiles();
		farTiles = tiles();
		leftSideTiles = tiles();
		rightSideTiles = tiles();
	}

	private Object3D[] tiles() {
		Object3D[] pair = { Primitives.getPlane(segmentLength / 2), Primitives.getPlane(segmentLength / 2) };
		pair[1].translate(0, 0, segmentLength);
		return pair;
	}
}
