/*
 * Makes a click on the left model image select slot 1 of SelectMap.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class LeftMapClickListener implements View.OnClickListener {
	final SelectMap outer;

	LeftMapClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		outer.selectModelByIndex(1);
	}
}
