/*
 * Click handler that calls selectVibrationOn on the settings screen it was built with, on every
 * tap.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

/**
 * 震动开: a test buzz, saved.
 */
class VibrationOnClickListener implements View.OnClickListener {
	final Set set;

	VibrationOnClickListener(Set set) {
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		set.selectVibrationOn();
	}
}
