/*
 * Builds the in-game pause dialog, with a layout chosen by Util.isTaskMode(). Task mode uses
 * dialog_game_pause and fills in three task texts and their values for the current map from
 * PlayerInfo, while other modes use dialog_game_pause2. The continue, again and exit listeners are
 * plain View listeners set directly on the buttons, so they receive the clicked view, not the
 * dialog. Nothing here dismisses the dialog when a button is clicked.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 游戏暂停 
 * 
 */
public class PauseDialogBuilder {
	private Context context;
	/**
	 * Set by bindContent on each create and returned by getView, so it points at the most recently
	 * built layout.
	 */
	private View view;

	public PauseDialogBuilder(Context context) {
		this.context = context;
	}

	private View.OnClickListener continueListener;
	private View.OnClickListener againListener;
	private View.OnClickListener exitListener;

	
	public View getView() {
		return view;
	}

	// 构建对话框内容
	@SuppressWarnings("deprecation")
	private void bindContent(Dialog dialog) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 带任务信息的布局
		if (Util.isTaskMode()) {
			view = inflater.inflate(R.layout.dialog_game_pause, null);
			bindTexts(view);
		} else {
			view = inflater.inflate(R.layout.dialog_game_pause2, null);
		}
		dialog.setContentView(view);
	}
	//关卡，任务
	private void bindTexts(View view){
		TextView mTask1 = (TextView) view.findViewById(R.id.task1_pause_txt);
		TextView mTask2 = (TextView) view.findViewById(R.id.task2_pause_txt);
		TextView mTask3 = (TextView) view.findViewById(R.id.task3_pause_txt);
		// Tasks 1 to 3 are looked up with the same MAP_ID and MAP_ID_INDEX, so all three rows
		// describe the current map.
		mTask1.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 1));
		mTask2.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 2));
		mTask3.setText(Util.getTaskText(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 3));
		//任务数值
		TextView mTaskNum1 = (TextView) view.findViewById(R.id.pause_task_num_1);
		TextView mTaskNum2 = (TextView) view.findViewById(R.id.pause_task_num_2);
		TextView mTaskNum3 = (TextView) view.findViewById(R.id.pause_task_num_3);
		// Concatenation turns each task value into a String for setText.
		mTaskNum1.setText(Util.getTaskValue(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 1) + "");
		mTaskNum2.setText(Util.getTaskValue(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 2) + "");
		mTaskNum3.setText(Util.getTaskValue(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX, 3) + "");
	}

	@SuppressWarnings("deprecation")
	public PauseDialog create(boolean haveAgain) {
		PauseDialog dialog = new PauseDialog(context, R.style.game);
		bindContent(dialog);
		if (continueListener != null) {
			view.findViewById(R.id.dialog_game_continue).setOnClickListener(continueListener);
			dialog.dismiss();
		}
		// When haveAgain is false, the again button is removed from the layout even if
		// againListener is set.
		if (haveAgain) {
			if (againListener != null) {
				view.findViewById(R.id.dialog_game_again).setOnClickListener(againListener);
				dialog.dismiss();
			}
		} else {
			view.findViewById(R.id.dialog_game_again).setVisibility(View.GONE);
		}
		if (exitListener != null) {
			view.findViewById(R.id.dialog_game_exit).setOnClickListener(exitListener);

		}
		return dialog;
	}

	public PauseDialogBuilder setAgainListener(View.OnClickListener againListener) {
		this.againListener = againListener;
		return this;
	}

	public PauseDialogBuilder setContinueListener(View.OnClickListener continueListener) {
		this.continueListener = continueListener;
		return this;
	}

	public PauseDialogBuilder setExitListener(View.OnClickListener exitListener) {
		this.exitListener = exitListener;
		return this;
	}

}
