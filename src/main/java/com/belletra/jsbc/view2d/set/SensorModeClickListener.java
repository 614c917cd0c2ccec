/*
 * Click handler that only forwards the tap to the settings screen's selectSensorMode, holding no
 * state of its own.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

/**
 * 重力感应 (tilt) control, saved.
 */
class SensorModeClickListener implements View.OnClickListener {
	final Set set;

	SensorModeClickListener(Set set) {
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		set.selectSensorMode();
	}
}
