/*
 * Forwards the end of an animation to BigSkillView.onShopDialogAnimationEnd, so the shop dialog
 * step waits for the animation to finish. Start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

class ShowShopDialogAnimEndListener implements Animation.AnimationListener {
    
    final BigSkillView screen;
    
    ShowShopDialogAnimEndListener(BigSkillView screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        screen.onShopDialogAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
