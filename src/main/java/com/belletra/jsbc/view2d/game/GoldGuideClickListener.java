/*
 * Ends the gold-map guide on click: it reports the first-time event, hides the guide, shows the
 * start view and resumes the held race. It then clears and saves the gold guide flag.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class GoldGuideClickListener implements View.OnClickListener {
	final GameViewManager owner;
	private final View view;

	GoldGuideClickListener(GameViewManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		owner.mGuideReportKey = "第一次" + owner.mReportKey;
		Report.tracker.onEvent(owner.mGuideReportKey);
		view.setVisibility(View.GONE);
		owner.showStartView();
		GameControl.resume();
		PlayerInfo.getInfo().mGoldGuide = false;
		GameDataManager.savePlayerInfo(owner.mActivity);
	}
}
