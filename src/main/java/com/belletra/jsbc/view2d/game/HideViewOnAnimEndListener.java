/*
 * Attached to an animation, it removes the given view once that animation finishes. GONE frees the
 * view's layout space, and the start and repeat events leave the view alone.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束时隐藏视图.
 */
class HideViewOnAnimEndListener implements Animation.AnimationListener {
    final BigSkillView screen;
    
    /**
     * The view hidden at the end; it need not be the view that was animated.
     */
    private final View view;

    HideViewOnAnimEndListener(BigSkillView screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
