/*
 * Switches the race steering between sensor and touch. The saved mode is flipped, then the icon,
 * the touch pad of the panel or the HUD, a toast, the race engine and the saved player data follow
 * it. Exactly one of panel and hud is set, by the constructor used.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.belletra.jsbc.R;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Gravity/touch switch of the normal and eliminate panels: 0 (gravity) and 1 (touch) swap; the
 * icon, the touch pad, the race and the save follow.
 */
class GravityClickListener implements View.OnClickListener {
	GameItemPanel panel;
	EliminateHud hud;

	GravityClickListener(GameItemPanel panel) {
		this.panel = panel;
	}

	GravityClickListener(EliminateHud hud) {
		this.hud = hud;
	}

	@Override
	public void onClick(View v) {
		Activity activity = panel != null ? panel.activity : hud.activity;
		// True when the old mode is sensor, which means the new mode is touch.
		boolean touch = PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR;
		PlayerInfo.getInfo().OperationMode = touch ? PlayerInfo.getInfo().OPERATION_MODE_TOUCH
				: PlayerInfo.getInfo().OPERATION_MODE_SENSOR;
		v.setBackgroundResource(touch ? R.drawable.game_touch : R.drawable.game_gravity);
		if (panel != null) {
			panel.setTouchControlVisible(touch);
		} else {
			hud.setTouchControlVisible(touch);
		}
		Toast.makeText(activity, activity.getText(touch ? R.string.control_tips1 : R.string.control_tips2),
				Toast.LENGTH_SHORT).show();
		// Sends the new mode, which was written to PlayerInfo above.
		GameControl.setOperationMode(PlayerInfo.getInfo().OperationMode);
		// Saved last, so the switch survives the next launch.
		GameDataManager.savePlayerInfo(activity);
	}
}
