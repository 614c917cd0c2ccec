/*
 * Credits a successful purchase by adding the pay item's configured count to the player's stock
 * and saving it. It then posts the label refresh and toast through the activity's decor view.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.thridparty.PayResultHandler;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

class BuyItemCallback extends PayResultHandler {
    
    final EliminateHud hud;
    
    private final int itemType;
    
    BuyItemCallback(EliminateHud hud, int itemType) {
        this.hud = hud;
        this.itemType = itemType;
    }
    
    @Override
    public void onSuccess() {
        hud.addItemCount(itemType, ConfigManager.getInstance().getPayItem(itemType).count);
        GameDataManager.savePlayerInfo(hud.activity);
        // Posting to the decor view queues the label and toast work on the UI thread.
        hud.activity.getWindow().getDecorView().post(new BuySuccessRunnable(this, itemType));
    }
    
}
