/*
 * Animation listener that makes one menu button invisible when its animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.belletra.jsbc.main;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    private final int index;
    final MainActivity activity;

    HideViewAnimationListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // index must be a valid position in activity.menuButtons; INVISIBLE keeps the button's
        // layout space, unlike GONE.
        activity.menuButtons[index].setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
