/*
 * Posted by DelayedHideLongRunnable after its 4000 ms wait. It sets the image GONE without
 * clearing its animation, unlike ClearAndHideRunnable.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class HideViewAfterDelayRunnable implements Runnable {
    final DelayedHideLongRunnable parent;
    
    private final ImageView view;
    
    HideViewAfterDelayRunnable(DelayedHideLongRunnable parent, ImageView view) {
        this.parent = parent;
        this.view = view;
    }
    
    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
