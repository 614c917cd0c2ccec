/*
 * Runs on the UI thread after a purchase succeeds. It redraws the bought item's count label and
 * shows the buy-success toast.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.Toast;

import com.belletra.jsbc.R;

class BuySuccessRunnable implements Runnable {
    
    final BuyItemCallback owner;
    private final int itemType;
    
    BuySuccessRunnable(BuyItemCallback owner, int itemType) {
        this.owner = owner;
        this.itemType = itemType;
    }
    
    @Override
    public void run() {
        // Reads the count that BuyItemCallback.onSuccess has already credited and saved.
        owner.hud.refreshItemCount(itemType);
        Toast.makeText(owner.hud.activity, owner.hud.activity.getString(R.string.buy_success), Toast.LENGTH_SHORT).show();
    }
}
