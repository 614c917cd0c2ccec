package com.belletra.jsbc.view2d.mybtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.belletra.jsbc.view2d.util.Util;

/**
 * 对图片按钮的重写类
 */
public class MyImageButton extends ImageButton {

	OnClickListener mListener;
	private Context context;

	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/** 设置点击按钮的动画效果 */
	public void playClickAnimation() {
		Animation ani = Util.getClickAnimation(context);
		startAnimation(ani);
		ani.setAnimationListener(new ButtonAnimationListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			playClickAnimation();
		}
			break;
		}
		// The base class never receives the listener, so its own click handling does not invoke
		// it; only the animation path does.
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.mListener = l;
	}

}
