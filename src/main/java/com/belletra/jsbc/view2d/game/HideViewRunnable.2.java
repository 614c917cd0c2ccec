package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

/**
 * Runs on the UI thread through View.post and hides the notice with GONE.
 */
class HideViewRunnable implements Runnable {
    final DelayedHideNoticeRunnable parent;
    
    private final ImageView view;
    
    HideViewRunnable(DelayedHideNoticeRunnable parent, ImageView view) {
        this.parent = parent;
        this.view = view;
    }
    
    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
