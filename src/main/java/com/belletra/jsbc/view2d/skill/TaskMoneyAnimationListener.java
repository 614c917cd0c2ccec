/*
 * Chains the gold-flash animation on the TasksAndTools screen. Each time an animation ends, it
 * loads the next one onto task_gold_flash with the owner's goldFlashListener, and
 * owner.goldFlashShown alternates between the change-out and change animations. When the flash is
 * not shown and pendingGold is zero, the view is cleared and hidden instead, and no further
 * animation is started.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belletra.jsbc.R;

class TaskMoneyAnimationListener implements Animation.AnimationListener {
	final TasksAndTools owner;
	
	TaskMoneyAnimationListener(TasksAndTools source) {
		owner = source;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.goldFlashShown) {
			ImageView goldFlash = (ImageView)owner.findViewById(R.id.task_gold_flash);
			Animation anim = AnimationUtils.loadAnimation(owner, R.anim.anim_task_money_change_out);
			anim.setAnimationListener(owner.goldFlashListener );
			goldFlash.clearAnimation();
			goldFlash.setAnimation(anim);
			owner.goldFlashShown = false;
		} else {
			if (owner.pendingGold != 0) {
				ImageView goldFlash = (ImageView)owner.findViewById(R.id.task_gold_flash);
				Animation anim = AnimationUtils.loadAnimation(owner, R.anim.anim_task_money_change);
				anim.setAnimationListener(owner.goldFlashListener );
				goldFlash.clearAnimation();
				goldFlash.setAnimation(anim);
			} else {
				ImageView goldFlash = (ImageView)owner.findViewById(R.id.task_gold_flash);
				goldFlash.clearAnimation();
				goldFlash.setVisibility(View.INVISIBLE);
			}
			// Set even on the hidden path, so the next end event picks the change-out animation.
			owner.goldFlashShown = true;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
