/*
 * Keeps the scenery endless by leapfrogging two tiles per layer. Each of the six layers holds two
 * models a segment apart. When the player gets within a third of a segment of the second road
 * tile, every layer moves its rear tile two segments forward and swaps the array slots, so slot 1
 * is always the tile ahead.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.play.GameSystem;
import com.threed.jpct.Object3D;

/**
 * 场景模型循环
 */
public class ModelSwapper extends GameSystem {

	private GoldScene scene;
	private ModelComponent modelComponent;

	public ModelSwapper(GoldRace source) {
		super(source.getContext());
		scene = source.getScene();
		modelComponent = (ModelComponent) scene.player.getComponent(ComponentType.MODEL3D);
		setupModels();
	}

	private void addModels(Object3D[] current) {
		getContext().getWorld().addObject(current[0]);
		getContext().getWorld().addObject(current[1]);
	}

	private void swapLayers(Object3D[] current) {
		// E.g. segmentLength 300 with tiles at 0 and 300: tile 0 moves to 600 and becomes slot 1,
		// and the old slot 1 becomes slot 0.
		current[0].translate(0, 0, scene.segmentLength * 2);
		Object3D tmp = current[0];
		current[0] = current[1];
		current[1] = tmp;
	}

	private void resetModels(Object3D[] current) {
		current[0].clearTranslation();
		current[1].clearTranslation();
		// Puts slot 0 at the origin and slot 1 one segment ahead, whichever model currently sits
		// in each slot.
		current[1].translate(0, 0, scene.segmentLength);
	}

	private void setupModels() {
		addModels(scene.groundTiles);
		addModels(scene.sceneryTiles);
		addModels(scene.roadTiles);
		addModels(scene.farTiles);
		addModels(scene.leftSideTiles);
		addModels(scene.rightSideTiles);
	}

	// 接近第二段时把第一段移到最前面，并交换两段
	private void recycleModels() {

		// Only the road tiles are measured and the other layers swap along, so all layers must
		// stay aligned with the road.
		if (modelComponent.getPosition().distance(scene.roadTiles[1].getTransformedCenter()) < (scene.segmentLength / 3)) {
			swapLayers(scene.roadTiles);
			swapLayers(scene.groundTiles);
			swapLayers(scene.sceneryTiles);
			swapLayers(scene.leftSideTiles);
			swapLayers(scene.rightSideTiles);
			swapLayers(scene.farTiles);
		}
	}

	@Override
	public void update(long dt) {
		recycleModels();
	}

	@Override
	public void reset() {
		super.reset();
		resetModels(scene.roadTiles);
		resetModels(scene.groundTiles);
		resetModels(scene.sceneryTiles);
		resetModels(scene.farTiles);
		resetModels(scene.leftSideTiles);
		resetModels(scene.rightSideTiles);
	}

}
