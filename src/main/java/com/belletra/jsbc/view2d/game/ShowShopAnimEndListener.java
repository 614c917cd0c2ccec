/*
 * Forwards the end of an animation to BigSkillView.onShopAnimationEnd, so the shop step runs only
 * after the animation finishes. Start and repeat events are ignored.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

class ShowShopAnimEndListener implements Animation.AnimationListener {
    final BigSkillView screen;
    
    ShowShopAnimEndListener(BigSkillView screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        screen.onShopAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
