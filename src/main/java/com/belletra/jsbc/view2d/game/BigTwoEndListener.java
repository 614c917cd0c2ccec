/*
 * When an animation finishes, logs a message and calls onBigTwoEnd on the BigSkillView it was
 * built with. Start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.util.Log;
import android.view.animation.Animation;

class BigTwoEndListener implements Animation.AnimationListener {

	final BigSkillView owner;
	
	BigTwoEndListener(BigSkillView owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) { //动画结束的时候调用
		Log.i("msg", "this is big two end");
		owner.onBigTwoEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
