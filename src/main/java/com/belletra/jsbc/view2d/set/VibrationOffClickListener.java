/*
 * Forwards every tap to the settings screen's selectVibrationOff; this class adds no checks of its
 * own.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

/**
 * 震动关, saved.
 */
class VibrationOffClickListener implements View.OnClickListener {
	final Set set;

	VibrationOffClickListener(Set set) {
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		set.selectVibrationOff();
	}
}
