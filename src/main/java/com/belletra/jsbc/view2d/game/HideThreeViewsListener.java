/*
 * When the animation it listens to ends, hides the three given views and clears the first view's
 * animation. Start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideThreeViewsListener implements Animation.AnimationListener {

	final BigSkillView owner;
	private final View first;
	private final View second;
	private final View third;

	HideThreeViewsListener(BigSkillView owner, View first, View second, View third) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE also removes the views from layout, unlike INVISIBLE.
		first.setVisibility(View.GONE);
		second.setVisibility(View.GONE);
		third.setVisibility(View.GONE);
		first.clearAnimation(); // 清除第一个视图的动画
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
