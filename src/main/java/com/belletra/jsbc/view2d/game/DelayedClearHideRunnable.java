/*
 * Blocks its own thread in ThreadUtil.sleep(2000), then posts a ClearAndHideRunnable to the image
 * so the clearing and hiding happen on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

class DelayedClearHideRunnable implements Runnable {
    final BigSkillView screen;
      
    private final ImageView view;
    
    DelayedClearHideRunnable(BigSkillView screen, ImageView view) {
        this.screen = screen;
        this.view = view;
    }
    
    @Override
    public void run() {
        ThreadUtil.sleep(2000);
        // view.post hands the change back to the UI thread, since Android views may only be
        // changed there.
        view.post(new ClearAndHideRunnable(this, view));
    }
}
