package com.belletra.jsbc.view2d.selectcar;

/**
 * 选中某辆车时回调.
 */
public interface OnCarSelectedListener {
	/**
	 * @param index 车的下标 (GameDataManager.cars 中的顺序)
	 */
	void onCarSelected(int index);
}
