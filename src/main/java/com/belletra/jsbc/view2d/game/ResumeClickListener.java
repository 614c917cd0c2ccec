/*
 * Continue button of the pause dialog: it sends message 3401 to the shared handler, then dismisses
 * the dialog.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.SharedState;

class ResumeClickListener implements View.OnClickListener {
	final GameViewManager owner;

	ResumeClickListener(GameViewManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SharedState.handler.sendEmptyMessage(3401);
		owner.mPauseDialog.dismiss();
	}
}
