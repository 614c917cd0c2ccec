/*
 * Forwards change events from the MyRelativeLayout views to SelectMap.changeMap; index 1 moves to
 * the next map and 0 to the previous one.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.view2d.selectcar.MapSwitchListener;

/**
 * 地图切换
 */
class MapChangeListener implements MapSwitchListener {
	final SelectMap outer;

	MapChangeListener(SelectMap activity) {
		outer = activity;
	}

    @Override
    public void onCustomViewChange(int mapMoveIndex) {
        outer.changeMap(mapMoveIndex);
    }
}
