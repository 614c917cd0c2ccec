/*
 * Click handler delegating each tap to selectVoiceOff on the settings screen passed to its
 * constructor.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

/**
 * 声音关: music stopped, effects off, saved.
 */
class VoiceOffClickListener implements View.OnClickListener {
	final Set set;

	VoiceOffClickListener(Set set) {
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		set.selectVoiceOff();
	}
}
