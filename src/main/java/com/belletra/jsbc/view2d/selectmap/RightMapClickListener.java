/*
 * Makes a click on the right model image select slot 3 of SelectMap.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class RightMapClickListener implements View.OnClickListener {
	final SelectMap outer;

	RightMapClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(View v) {
		outer.selectModelByIndex(3);
	}
}
