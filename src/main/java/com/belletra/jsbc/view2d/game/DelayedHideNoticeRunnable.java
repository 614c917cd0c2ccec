/*
 * Sleeps 2000 ms with Thread.sleep, then posts a HideViewRunnable to the image. Any exception,
 * including an interruption during the sleep, is rethrown as a RuntimeException, and in that case
 * nothing is posted.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

class DelayedHideNoticeRunnable implements Runnable {
    final BigSkillView screen;
      
    private final ImageView view;
    
    DelayedHideNoticeRunnable(BigSkillView screen, ImageView view) {
        this.screen = screen;
        this.view = view;
    }
    
    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            view.post(new HideViewRunnable(this, view));
        } catch (Exception e) {
            throw new RuntimeException("提示消失错误！");
        }
    }
}
