/*
 * Animation listener that passes only the end event on, to BigSkillView.onSkillAnimEnd. Start and
 * repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

class SkillAnimEndListener implements Animation.AnimationListener {

	final BigSkillView owner;

    SkillAnimEndListener(BigSkillView owner) {
        this.owner = owner;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
        owner.onSkillAnimEnd();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
