/*
 * Click handler delegating each tap to selectVoiceOn on the owning settings screen, with no local
 * state.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

/**
 * 声音开: music and effects on, saved.
 */
class VoiceOnClickListener implements View.OnClickListener {
	final Set set;

	VoiceOnClickListener(Set set) {
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		set.selectVoiceOn();
	}
}
