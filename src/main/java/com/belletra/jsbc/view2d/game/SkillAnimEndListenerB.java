/*
 * Animation listener that passes only the end event on, to BigSkillView.onSecondSkillAnimEnd.
 * Start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

class SkillAnimEndListenerB implements Animation.AnimationListener {

	final BigSkillView owner;

	SkillAnimEndListenerB(BigSkillView owner) {
		this.owner = owner;
	}

	@Override
    public void onAnimationEnd(Animation animation) {
		owner.onSecondSkillAnimEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
