/*
 * Restart button of the pause dialog: it sends message 3402 to the shared handler and dismisses
 * the dialog. It then reports the restart under the guide key if set and under the report key, and
 * clears the guide key.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.report.Report;

class RestartClickListener implements View.OnClickListener {
	final GameViewManager owner;

	RestartClickListener(GameViewManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SharedState.handler.sendEmptyMessage(3402);
		owner.mPauseDialog.dismiss();
		if (owner.mGuideReportKey != null) {
			Report.tracker.onEvent(owner.mGuideReportKey, "中途重新开始比赛");
		}
		Report.tracker.onEvent(owner.mReportKey, "中途重新开始比赛");
		owner.mGuideReportKey = null;
	}
}
