/*
 * Map area that reports horizontal swipes: it records the down point, takes over the gesture once
 * a move counts as a swipe, and on release tells the MapSwitchListener which way.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.belletra.jsbc.view2d.selectcar.MapSwitchListener;

/**
 * 地图区域: 横向滑动切换地图(向左滑为下一张，向右滑为上一张)，点击仍传给子控件.
 */
public class MyRelativeLayout extends RelativeLayout {
	private final int touchSlop;
	private MapSwitchListener listener;
	private float downX;
	private float downY;

	public MyRelativeLayout(Context context) {
		this(context, null);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCustomViewChangeListener(MapSwitchListener listener) {
		this.listener = listener;
	}

	/** 横向移动超过touchSlop且大于纵向移动时为滑动 */
	private boolean isSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// With a slop of 16, moving 40 right and 10 down is a swipe; 40 right and 50 down is not.
		return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// Down is never intercepted so children still get taps.
			return false;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null && isSwipe(ev)) {
				// A finger ending left of its start gives 1, otherwise 0; a release back within
				// the slop reports nothing.
				listener.onCustomViewChange(ev.getX() < downX ? 1 : 0);
			}
			break;
		}
		return true;
	}
}
