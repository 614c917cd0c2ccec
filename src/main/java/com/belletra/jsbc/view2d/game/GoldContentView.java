/*
 * Shows the gold race result and credits the gold at build time. The constructor changes the
 * player's money and saves it right away. Each new GoldContentView credits again, so it must be
 * built once for each race. The view is inflated unattached for the caller to add.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 金币赛结果: the gold won (gold collected, times the doubles bought plus one) is shown and what the
 * race panel has not credited yet is added to the player's money. Ways on: maps (3403), next (3406).
 */
public class GoldContentView implements View.OnClickListener {
	private final View view;

	/** goldValue: gold collected; credited: the part of it the race panel credited already. */
	public GoldContentView(Activity activity, long goldValue, long credited) {
		// Example: 300 gold with doubleCount 2 wins 900.
		long won = goldValue * (GoldRace.doubleCount + 1);
		// Only the part not yet credited is added; with 300 already credited, money grows by 600.
		PlayerInfo.getInfo().money += won - credited;
		GameDataManager.savePlayerInfo(activity);
		view = LayoutInflater.from(activity).inflate(R.layout.game_gold_content_view,
				(ViewGroup) activity.findViewById(R.id.view_2d), false);
		((TextView) view.findViewById(R.id.result_gold)).setText(activity.getText(R.string.gold_race_tips6) + " " + won);
		view.findViewById(R.id.result_map).setOnClickListener(this);
		view.findViewById(R.id.result_next).setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than result_map sends 3406.
		SharedState.handler.sendEmptyMessage(v.getId() == R.id.result_map ? 3403 : 3406);
	}
}
