/*
 * Scheduled by EliminateHud.showEliminated 1400 ms after the eliminated banner appears. It makes
 * the banner INVISIBLE, keeping its layout space for the next showing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class HideEliminatedRunnable implements Runnable {
    
    final EliminateHud hud;
    
    private final View view;
    
    HideEliminatedRunnable(EliminateHud hud, View view) {
        this.hud = hud;
        this.view = view;
    }
    
    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
