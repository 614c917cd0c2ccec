package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.ModelComponent;
import com.belletra.jsbc.play.GameSystem;
import com.threed.jpct.Object3D;

/**
 * 场景模型循环
 */
public class ModelSwapper extends GameSystem {

	private GoldScene region;
	private ModelComponent modelComponent;

	public ModelSwapper(GoldRace source) {
		super(source.getContext());
		region = source.getScene();
		modelComponent = (ModelComponent) region.player.getComponent(ComponentType.MODEL3D);
		setupModels();
	}

	private void addModels(Object3D[] current) {
		getContext().getWorld().addObject(current[0]);
		getContext().getWorld().addObject(current[1]);
	}

	/**
	 * The old first segment gets 2 * segmentLength along z and then becomes index 1; e.g.
	 * segmentLength 500 gives 1000.
	 */
	private void swapLayers(Object3D[] current) {
		current[0].translate(0, 0, region.segmentLength * 2);
		Object3D tmp = current[0];
		current[0] = current[1];
		current[1] = tmp;
	}

	/**
	 * Index 1 is given one segmentLength along z, the same spacing swapLayers keeps between the
	 * pair.
	 */
	private void resetModels(Object3D[] current) {
		current[0].clearTranslation();
		current[1].clearTranslation();
		current[1].translate(0, 0, region.segmentLength);
	}

	/**
	 * Runs once from the constructor. It adds both segments of all six tile sets.
	 */
	private void setupModels() {
		addModels(region.groundTiles);
		addModels(region.sceneryTiles);
		addModels(region.roadTiles);
		addModels(region.farTiles);
		addModels(region.leftSideTiles);
		addModels(region.rightSideTiles);
	}

	// 接近第二段时把第一段移到最前面，并交换两段
	private void recycleModels() {

		// Threshold is segmentLength / 3, e.g. 200 for 600. Only roadTiles[1] is tested, so all
		// six sets swap together to keep their indexes aligned.
		if (modelComponent.getPosition().distance(region.roadTiles[1].getTransformedCenter()) < (region.segmentLength / 3)) {
			swapLayers(region.roadTiles);
			swapLayers(region.groundTiles);
			swapLayers(region.sceneryTiles);
			swapLayers(region.leftSideTiles);
			swapLayers(region.rightSideTiles);
			swapLayers(region.farTiles);
		}
	}

	@Override
	public void update(long dt) {
		recycleModels();
	}

	@Override
	public void reset() {
		super.reset();
		resetModels(region.roadTiles);
		resetModels(region.groundTiles);
		resetModels(region.sceneryTiles);
		resetModels(region.farTiles);
		resetModels(region.leftSideTiles);
		resetModels(region.rightSideTiles);
	}

}
