/*
 * Bridges an Android animation back to BigSkillView, so the view's follow-up for its start effect
 * runs once the animation has finished rather than when it starts.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

/**
 * Calls BigSkillView.onStartEffectEnd once the animation ends; start and repeat do nothing.
 */
class GameScreenAnimEndListener implements Animation.AnimationListener {

    /**
     * The view told about the end, held for as long as this listener lives.
     */
    final BigSkillView screen;
    
    GameScreenAnimEndListener(BigSkillView screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        screen.onStartEffectEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
