/*
 * Waits twice as long as its siblings, through ThreadUtil.sleep(4000), then posts
 * HideViewAfterDelayRunnable. That runnable sets the image GONE but leaves its animation attached.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

/**
 * 延迟隐藏视图.
 */
class DelayedHideLongRunnable implements Runnable {
    final BigSkillView screen;
    
    private final ImageView view;
    
    DelayedHideLongRunnable(BigSkillView screen, ImageView view) {
        this.screen = screen;
        this.view = view;
    }
    
    @Override
    public void run() {
        ThreadUtil.sleep(4000);
        // The hide is posted because this runnable's thread may not change views.
        view.post(new HideViewAfterDelayRunnable(this, view));
    }
}
