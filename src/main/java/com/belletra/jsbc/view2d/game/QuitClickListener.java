/*
 * Quit button of the pause dialog: it reports the quit under the guide key if set and under the
 * report key, then clears the guide key. It then sends message 3403 to the shared handler and
 * dismisses the dialog.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.report.Report;

class QuitClickListener implements View.OnClickListener {
	final GameViewManager owner;

	QuitClickListener(GameViewManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.mGuideReportKey != null) {
			Report.tracker.onEvent(owner.mGuideReportKey, "中途退出比赛");
		}
		Report.tracker.onEvent(owner.mReportKey, "中途退出比赛");
		owner.mGuideReportKey = null;
		SharedState.handler.sendEmptyMessage(3403);
		owner.mPauseDialog.dismiss();
	}
}
