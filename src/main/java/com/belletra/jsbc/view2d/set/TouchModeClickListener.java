/*
 * Stateless beyond its settings-screen reference: each tap calls selectTouchMode there, so
 * repeated taps repeat the selection.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

/**
 * 触屏 (touch) control, saved.
 */
class TouchModeClickListener implements View.OnClickListener {
	final Set set;

	TouchModeClickListener(Set set) {
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		set.selectTouchMode();
	}
}
