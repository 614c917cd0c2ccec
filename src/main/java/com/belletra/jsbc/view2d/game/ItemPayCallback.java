/*
 * Handles a successful item purchase from the panel's shop. It adds the pack count that
 * ConfigManager gives for the item, saves the player data at once, and then posts the count redraw
 * and the toast to the activity's decor view.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.Toast;

import com.belletra.jsbc.R;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

/**
 * On success, credits the pack count configured for the item and saves; the count is redrawn and
 * the success toast shown on the UI thread.
 */
class ItemPayCallback extends PayResultHandler {
	final GameItemPanel panel;
	private final int itemType;

	ItemPayCallback(GameItemPanel panel, int itemType) {
		this.panel = panel;
		this.itemType = itemType;
	}

	@Override
	public void onSuccess() {
		// The count is added on the thread that calls onSuccess, before anything is redrawn.
		panel.addItemCount(itemType, ConfigManager.getInstance().getPayItem(itemType).count);
		GameDataManager.savePlayerInfo(panel.activity);
		// Posted to a view so the redraw and the toast run on the UI thread.
		panel.activity.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				panel.refreshItemNum(itemType);
				Toast.makeText(panel.activity, panel.activity.getString(R.string.buy_success), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
