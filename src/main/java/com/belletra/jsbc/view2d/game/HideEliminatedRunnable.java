package com.belletra.jsbc.view2d.game;

import android.view.View;

/**
 * Posted by showEliminated with a 1400 ms delay. INVISIBLE keeps the banner's layout space.
 */
class HideEliminatedRunnable implements Runnable {
    
    final EliminateHud hud;
    
    private final View mContentView;
    
    HideEliminatedRunnable(EliminateHud hud, View mContentView) {
        this.hud = hud;
        this.mContentView = mContentView;
    }
    
    @Override
    public void run() {
        mContentView.setVisibility(View.INVISIBLE);
    }
}
