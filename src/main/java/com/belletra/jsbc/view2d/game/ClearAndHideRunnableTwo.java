/*
 * Final step posted by DelayedClearHideRunnableTwo onto the view's UI thread. It stops any
 * animation set on the image, then sets it GONE so it gives up its layout space.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class ClearAndHideRunnableTwo implements Runnable {
    final DelayedClearHideRunnableTwo parent;
    
    private final ImageView view;
    
    ClearAndHideRunnableTwo(DelayedClearHideRunnableTwo parent, ImageView view) {
        this.parent = parent;
        this.view = view;
    }
    
    @Override
    public void run() {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
