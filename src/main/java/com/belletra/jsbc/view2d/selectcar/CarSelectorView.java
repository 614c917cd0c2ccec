/*
 * Pages between cars by scrolling, not by moving children: the scroll x snaps to currentIndex
 * times the page width. Taps pass to the car pictures until a horizontal move exceeds the touch
 * slop; after that the drag follows the finger, and release picks the same, next or previous car.
 * The dragging flag, shared with onLayout, stops a relayout from snapping back mid-drag.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 选择车的横向翻页控件: 第i个子控件是第i辆车，每页宽度为控件宽度减去两侧边距，相邻的车在边距中露出。
 * 横向滑动翻到上一辆/下一辆车并通知监听器；点击传给子控件。
 */
public class CarSelectorView extends ViewGroup {
	private final int sideMargin;
	private final int touchSlop;
	private final int minFlingVelocity;
	private int currentIndex;
	private OnCarSelectedListener listener;
	private float downX;
	private float lastX;
	private boolean dragging;

	public CarSelectorView(Context context, AttributeSet attrs, int sideMargin, int initialIndex) {
		super(context, attrs);
		this.sideMargin = sideMargin;
		this.currentIndex = initialIndex;
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
	}

	public void setOnCarSelectedListener(OnCarSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 翻到第index辆车，车改变时通知监听器.
	 */
	public void setCurrentCar(int index) {
		// Clamps to existing pages, e.g. 5 cars and index 7 gives 4; with no children the result
		// is 0.
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		boolean changed = index != currentIndex;
		currentIndex = index;
		scrollTo(currentIndex * getPageWidth(), 0);
		if (changed && listener != null) {
			listener.onCarSelected(index);
		}
	}

	private int getPageWidth() {
		return Math.max(0, getWidth() - 2 * sideMargin);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int pageSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * sideMargin), MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, pageSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int page = getPageWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Centres each child in its page: width 800 and margin 100 give page 600, so a
			// 400-wide child 1 starts at 100 + 600 + 100 = 800.
			int left = sideMargin + i * page + (page - child.getMeasuredWidth()) / 2;
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		if (!dragging) {
			scrollTo(currentIndex * page, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		}
		// Returning false until the slop is passed leaves taps to the child's click listener.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// A drag over a third of a page, or a quick flick, turns one page.
			float dx = ev.getX() - downX;
			float velocity = dx * 1000 / Math.max(1, ev.getEventTime() - ev.getDownTime());
			// With page 600, a 250 px drag passes the 200 px third; a short fast flick also turns.
			// A finger moving left (dx < 0) goes to the next car, and setCurrentCar clamps at the
			// ends.
			boolean turn = Math.abs(dx) > getPageWidth() / 3
					|| (Math.abs(dx) > touchSlop && Math.abs(velocity) > minFlingVelocity);
			setCurrentCar(turn ? currentIndex + (dx < 0 ? 1 : -1) : currentIndex);
			break;
		}
		return true;
	}
}
