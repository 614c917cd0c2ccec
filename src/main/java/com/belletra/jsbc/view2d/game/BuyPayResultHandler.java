/*
 * Payment callback for one item type. On success it adds the configured pack count to the player's
 * stock, saves the player data, then posts the label refresh and toast.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.play.f.shop.ConfigManager;

class BuyPayResultHandler extends PayResultHandler {

	final TimingGameView owner;
	private final int itemType;

	BuyPayResultHandler(TimingGameView owner, int itemType) {
		this.owner = owner;
		this.itemType = itemType;
	}

	@Override
	public void onSuccess() {
		ConfigManager configManager = ConfigManager.getInstance();
		owner.addItem(itemType, configManager.getPayItem(itemType).count);
		GameDataManager.savePlayerInfo(owner.activity);
		// The label and toast are touched only inside the runnable, which is posted to the
		// window's decor view so it runs on that view's UI thread.
		owner.activity.getWindow().getDecorView().post(new ShowBuyToastRunnable(this, itemType));
	}

}
