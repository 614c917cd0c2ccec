/*
 * Close handler for the in-game buy dialog. It dismisses the dialog, tells GameControl the store
 * is closed, and re-enables the pause button that showBuyDialog disabled.
 */
package com.belletra.jsbc.view2d.game;

import android.content.DialogInterface;

import com.belletra.jsbc.util.GameControl;

class BuyDialogCloseListener implements android.content.DialogInterface.OnClickListener {

    final TimingGameView owner;

    BuyDialogCloseListener(TimingGameView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GameControl.closeStore();
        owner.pauseButton.setEnabled(true);
    }

}
