/*
 * Toggles the control mode from the gold panel's button. It swaps the button image and the touch
 * overlay, shows a tip toast, stores the new mode in PlayerInfo, applies it through GameControl
 * and saves. Any mode other than sensor switches to sensor.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.Toast;

import com.belletra.jsbc.R;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class OperationModeClickListener implements View.OnClickListener 
{
	final GoldItemPanel panel;
	
	OperationModeClickListener(GoldItemPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v) 
	{
		// 0：重力操作，1：触摸操作
		if (PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR)
		{
			// The image and overlay now show touch mode, the mode being switched to.
			panel.operationButton.setBackgroundResource(R.drawable.game_touch);
			panel.setTouchControlVisible(true);

			Toast.makeText(panel.activity, panel.activity.getText(R.string.control_tips1), Toast.LENGTH_SHORT).show();
		
			// The mode is stored before GameControl receives it from PlayerInfo, and the save
			// comes last so the choice persists.
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_TOUCH;
			GameControl.setOperationMode(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_TOUCH;
			GameDataManager.savePlayerInfo(panel.activity);
		}
		else
		{
			panel.operationButton.setBackgroundResource(R.drawable.game_gravity);
			panel.setTouchControlVisible(false);
			
			Toast.makeText(panel.activity, panel.activity.getText(R.string.control_tips2), Toast.LENGTH_SHORT).show();
			
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_SENSOR;
			GameControl.setOperationMode(PlayerInfo.getInfo().OperationMode);
			PlayerInfo.getInfo().OperationMode = PlayerInfo.getInfo().OPERATION_MODE_SENSOR;
			GameDataManager.savePlayerInfo(panel.activity);
		}
	}

}
