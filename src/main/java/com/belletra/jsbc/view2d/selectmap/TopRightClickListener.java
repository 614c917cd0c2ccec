/*
 * Click handler passing 1 to changeMap, the same value a leftward swipe on the map area reports.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

/**
 * The top right arrow: the next map.
 */
class TopRightClickListener implements View.OnClickListener {
	final SelectMap outer;

	TopRightClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		outer.changeMap(1);
	}
}
