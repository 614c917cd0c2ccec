/*
 * When an animation finishes, logs a message and calls onBigOneEnd on the BigSkillView it was
 * built with. Start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.util.Log;
import android.view.animation.Animation;

class BigOneEndListener implements Animation.AnimationListener {
	
	final BigSkillView owner;

	BigOneEndListener(BigSkillView owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) { // 动画结束的时候调用
		Log.i("msg", "this is big one end");
		owner.onBigOneEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
