/*
 * Adds one yellow TextView on top of the activity's content and uses it for all short race
 * messages. Every public effect goes through playEffect: set the text, make the view visible, then
 * start the game_task animation with a listener for its end. The package-level on…End methods, and
 * showWindOver, hide the view again. Only one message shows at a time, because each effect
 * replaces the text and the animation of the one before.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belletra.jsbc.R;

/**
 * 特效层: short messages over the race (start, last lap, finish, 神风, shield), one line above every
 * other view, faded out by the game_task animation and then hidden. rootView is the 2D layer that
 * holds the HUD and its notices.
 */
public class BigSkillView {
	View rootView;
	private final Activity activity;
	private final TextView effectView;

	public BigSkillView(Activity activity) {
		this.activity = activity;
		// Looked up once here; the activity's layout must already be set, or this is null.
		rootView = activity.findViewById(R.id.view_2d);
		effectView = new TextView(activity);
		effectView.setTextColor(Color.YELLOW);
		effectView.setTextSize(32);
		effectView.setVisibility(View.GONE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// 80 dp turned into pixels, for example density 2 gives a 160 px margin from the top.
		params.topMargin = (int) (80 * activity.getResources().getDisplayMetrics().density);
		// Added after the layout, so it is drawn over the race and the HUD.
		activity.addContentView(effectView, params);
	}

	private void playEffect(String text, Animation.AnimationListener listener) {
		effectView.setText(text);
		// Made visible before the animation starts; nothing hides it until one of the on…End
		// methods or hideOverlay runs.
		showOverlay();
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.game_task);
		animation.setAnimationListener(listener);
		effectView.startAnimation(animation);
	}

	public void playStartEffect() {
		playEffect("准备出发", new GameScreenAnimEndListener(this));
	}

	/** The last lap has begun. */
	public void playLastLapEffect() {
		playEffect("最后一圈", new HideViewOnAnimEndListener(this, effectView));
	}

	public void showFinishEffect() {
		playEffect("完成比赛", new HideViewOnAnimEndListener(this, effectView));
	}

	public void showWind() {
		playEffect("神风发动，加速！", new SkillAnimEndListener(this));
	}

	public void showWindOver() {
		// The running animation is cleared first, then the view is hidden at once.
		stopEffect();
		hideOverlay();
	}

	public void showMissileDefend() {
		playEffect("护盾挡住了攻击", new HideViewOnAnimEndListener(this, effectView));
	}

	public void showShieldEffect(String itemName) {
		playEffect("护盾吸收了" + itemName, new HideViewOnAnimEndListener(this, effectView));
	}

	public void showOverlay() {
		effectView.setVisibility(View.VISIBLE);
	}

	public void hideOverlay() {
		effectView.setVisibility(View.GONE);
	}

	public void stopEffect() {
		// Only stops the animation; the message stays visible until hideOverlay.
		effectView.clearAnimation();
	}

	/** Ends of the effect animations: the message goes away. */
	void onStartEffectEnd() {
		hideOverlay();
	}

	void onSkillAnimEnd() {
		hideOverlay();
	}

	void onSecondSkillAnimEnd() {
		hideOverlay();
	}

	void onBigOneEnd() {
		hideOverlay();
	}

	void onBigTwoEnd() {
		hideOverlay();
	}

	void onShopAnimationEnd() {
		hideOverlay();
	}

	void onShopDialogAnimationEnd() {
		hideOverlay();
	}
}
