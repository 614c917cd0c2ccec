/*
 * Credits coins after a successful payment: the giveGold of the paid config item is read once at
 * construction, added to the shared PlayerInfo money on success, saved locally, and then redrawn
 * on the UI thread.
 */
package com.belletra.jsbc.view2d.store;

import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

class BuyMoneyCallback extends PayResultHandler {

    final StoreBuyGold gold;
    // 游戏币数量
    private int amount = 0;

    public BuyMoneyCallback(StoreBuyGold gold, int priceId) {
	super();
	this.gold = gold;
	amount = ConfigManager.getInstance().getPayItem(priceId).giveGold;
    }

    @Override
    public void onSuccess() {
	PlayerInfo.getInfo().money += amount;

	// 计费成功后，再保存数据到本地
	GameDataManager.savePlayerInfo(gold.getApplicationContext());

	gold.getWindow().getDecorView().post(new RefreshMoneyTask(this));
    }

}
