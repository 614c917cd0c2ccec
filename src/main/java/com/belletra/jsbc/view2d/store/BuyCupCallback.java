/*
 * Credits cups after a successful payment: the reward is looked up when the handler is built,
 * added to the shared PlayerInfo on success, saved, and then redrawn on the UI thread.
 */
package com.belletra.jsbc.view2d.store;

import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class BuyCupCallback extends PayResultHandler {

    final StoreBuyGold gold;
    
    private int amount = 0;

    public BuyCupCallback(StoreBuyGold gold) {
	super();
	this.gold = gold;
	int priceId = 26;
	
	// Uses the same pay item id 26 that StoreBuyGold.buyCup charges.
	amount = ConfigManager.getInstance().getPayItem(priceId).count;
    }

    @Override
    public void onSuccess() {
	PlayerInfo.getInfo().cup += amount;

	GameDataManager.savePlayerInfo(gold.getApplicationContext());

	gold.getWindow().getDecorView().post(new RefreshCupTask(this));
    }

}
