/*
 * Makes a click on the center model image select slot 2 of SelectMap.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class CenterMapClickListener implements View.OnClickListener {
	final SelectMap outer;

	CenterMapClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		outer.selectModelByIndex(2);
	}
}
