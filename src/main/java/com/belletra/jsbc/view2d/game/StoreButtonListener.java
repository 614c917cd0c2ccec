/*
 * Store button handler. It tells GameControl the store is open, then asks the game view to show
 * its buy dialog.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.util.GameControl;

class StoreButtonListener implements View.OnClickListener {

    final TimingGameView owner;

    StoreButtonListener(TimingGameView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GameControl.openStore();
        owner.showBuyDialog();
    }
}
