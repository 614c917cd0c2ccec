/*
 * Blocks its thread in ThreadUtil.sleep(2000), then posts HideBigNoticesRunnable. That runnable
 * hides the given panel together with BigSkillView's six numbered notices.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.ThreadUtil;

/**
 * 延时隐藏大招面板.
 */
class DelayedHideNoticesRunnable implements Runnable {
    final BigSkillView screen;
    
    private final View view;
    
    DelayedHideNoticesRunnable(BigSkillView screen, View view) {
        this.screen = screen;
        this.view = view;
    }
    
    @Override
    public void run() {
        ThreadUtil.sleep(2000);
        // Posting moves the hiding onto the UI thread that owns the view.
        view.post(new HideBigNoticesRunnable(this, view));
    }
}
