/*
 * Click handler for the control-mode button that flips the saved operation mode between sensor and
 * touch. Each branch updates the button image, shows a hint toast, stores the new mode in
 * PlayerInfo, and passes the mode to GameControl. It then saves the player data and shows or hides
 * the touch controls to match.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.Toast;

import com.belletra.jsbc.R;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class ModeToggleListener implements View.OnClickListener {

	final TimingGameView owner;

	ModeToggleListener(TimingGameView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Any mode other than sensor, touch included, switches to sensor.
		if (PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR) {
			owner.modeButton.setBackgroundResource(R.drawable.game_touch);
			Toast.makeText(owner.activity, owner.activity.getText(R.string.control_tips1), Toast.LENGTH_SHORT).show();
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_TOUCH;
			GameControl.setOperationMode(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_TOUCH;// 切换成touch模式
			// The saved mode is what initModeButton reads when the next game view is built.
			GameDataManager.savePlayerInfo(owner.activity);
			owner.setTouchControlVisible(true);
		} else {
			owner.modeButton.setBackgroundResource(R.drawable.game_gravity);
			Toast.makeText(owner.activity, owner.activity.getText(R.string.control_tips2), Toast.LENGTH_SHORT).show();
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_SENSOR;
			GameControl.setOperationMode(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_SENSOR;
			GameDataManager.savePlayerInfo(owner.activity);
			owner.setTouchControlVisible(false);
		}
	}
}
