/*
 * Builds the result panel for normal, eliminate and timing races. It fills in place, time and one
 * line for each of the map's three tasks. Each of the six buttons sends a message to
 * SharedState.handler, and RaceActivity acts on it. The view is inflated without being attached;
 * the caller adds it through getView.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 比赛结果 (normal, eliminate, timing): finishing position, race time and the model's tasks, with
 * the ways on that RaceActivity handles. The race has saved the result already.
 */
public class GameContentView implements View.OnClickListener {
	/**
	 * Task n, 1..3, is shown in TASK_IDS[n - 1].
	 */
	private static final int[] TASK_IDS = { R.id.result_task1, R.id.result_task2, R.id.result_task3 };
	/** Button i sends message 3402 + i: again, maps, car upgrade, car select, next level, tool upgrade. */
	private static final int[] BUTTON_IDS = { R.id.result_again, R.id.result_map, R.id.result_car_streng,
			R.id.result_car_select, R.id.result_next, R.id.result_skill };

	private final View view;

	/** taskStates: indices 1..3 of the tasks done in this race, 0 for none. */
	public GameContentView(Activity activity, int ranking, long elapsedTime, int[] taskStates) {
		view = LayoutInflater.from(activity).inflate(R.layout.game_content_view,
				(ViewGroup) activity.findViewById(R.id.view_2d), false);
		((TextView) view.findViewById(R.id.result_ranking)).setText("第" + ranking + "名");
		((TextView) view.findViewById(R.id.result_time)).setText(String.format("用时 %02d:%02d.%02d",
				elapsedTime / 60000, elapsedTime / 1000 % 60, elapsedTime / 10 % 100));
		PlayerInfo.Info info = PlayerInfo.getInfo();
		for (int n = 1; n <= 3; n++) {
			TextView task = (TextView) view.findViewById(TASK_IDS[n - 1]);
			CharSequence text = Util.getTaskText(info.MAP_ID, info.MAP_ID_INDEX, n);
			// A map mode with no text for task n hides that line.
			if (text.length() == 0) {
				task.setVisibility(View.GONE);
			} else if (taskStates[0] == n || taskStates[1] == n || taskStates[2] == n) {
				task.setText(text + "  本局完成");
			} else {
				// Not done in this race: shows whether the saved data marks it done.
				task.setText(text + (Util.isTaskFinished(info.MAP_ID, info.MAP_ID_INDEX, n) ? "  已完成" : "  未完成"));
			}
		}
		for (int id : BUTTON_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			// Matches on the view id, so the ids in BUTTON_IDS must be distinct; for example
			// result_next, index 4, sends 3406.
			if (BUTTON_IDS[i] == v.getId()) {
				if (i == 0) {
					// the race HUD comes back before the restart
					GameViewManager.getInstance().finishGame();
				}
				SharedState.handler.sendEmptyMessage(3402 + i);
			}
		}
	}
}
