/*
 * Click handler asking the map screen to change map with 0, the value a rightward swipe on the map
 * area reports.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

/**
 * The top left arrow: the previous map.
 */
class TopLeftClickListener implements View.OnClickListener {
	final SelectMap outer;

	TopLeftClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		outer.changeMap(0);
	}
}
