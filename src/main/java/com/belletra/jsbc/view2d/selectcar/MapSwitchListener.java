package com.belletra.jsbc.view2d.selectcar;

/**
 * 地图区域滑动切换地图时回调.
 */
public interface MapSwitchListener {
	/**
	 * @param mapMoveIndex 1：下一张地图，0：上一张地图
	 */
	void onCustomViewChange(int mapMoveIndex);
}
