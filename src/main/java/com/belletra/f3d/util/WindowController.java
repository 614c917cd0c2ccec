/*
 * Moves an Android window view by touch drags and posts layout changes to the main looper instead
 * of applying them directly. onTouch sets a dragging state on pointer-down that lasts until
 * pointer-up or cancel. While dragging, each event's delta is added to the window's LayoutParams
 * and clamped to the screen. updateLayoutWithCallback sends the params to a WindowMessageHandler,
 * which applies them through the WindowManager and then calls the stored listener.
 */
package com.belletra.f3d.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.display.DisplayInfo;
import com.belletra.f3d.window.WindowPolicy;

/*
 * window is a "View" that hold "inner" view
 */
public final class WindowController {
	
	View view;
	WindowPolicy policy;
	
	WindowManager windowManager;							// access by WindowMessageHandler
	WindowListener listener;								// access by WindowMessageHandler
	private Context context;
	private Handler handler;	
	/**
	 * This starts false, so touches are ignored until setEnabled(true).
	 */
	private boolean enabled;
	private boolean dragging = false;
	
	private int state = 0;
	
	public WindowController(View windowView, Context context, WindowPolicy windowPolicy) {
		this.view = windowView;
		this.policy = windowPolicy;
		this.context = context;
		
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The handler is bound to the main looper, so layout updates reach the WindowManager on
		// the UI thread whatever thread calls them.
		this.handler = new Handler(context.getMainLooper(), new WindowMessageHandler(this));
		
		DebugLog.log("game window origin pos.x: " + getScreenPosition().x);
		DebugLog.log("game window origin pos.y: " + getScreenPosition().y);
	}
	
	private PointF toPoint(TouchData event) {
		float dx = event.getDeltaX();
		float dy = event.getDeltaY();
		return new PointF(dx, dy);
	}
	
	private int screenHeight() {
		return getDisplayInfo().getScreenHeight();
	}
	
	private int screenWidth() {
		return getDisplayInfo().getScreenWidth();
	}
	
	public void drag(PointF delta) {
		if(policy.isMovable()) {
			WindowManager.LayoutParams params = (LayoutParams) view.getLayoutParams();
			// Float deltas are added to int coordinates and truncated, so x 100 plus 2.7 gives
			// 102.
			params.x += delta.x;
			params.y += delta.y;
			
			// keep the window inside the screen
			if(params.x < 0) {
				params.x = 0;
			}
			if(params.y < 0) {
				params.y = 0;
			}
			// The right and bottom clamps use the view's current size, so a 300-wide window on a
			// 1080-wide screen can move to x 780 at most.
			if(params.x > screenWidth()-getViewWidth()) {
				params.x = screenWidth()-getViewWidth();
			}
			if(params.y > screenHeight()-view.getHeight()) {
				params.y = screenHeight()-view.getHeight();
			}
			
			updateLayout(params);
		}
	}
	
	public void updateLayout(LayoutParams params) {
		updateLayoutWithCallback(params, null);
	}
	
	public void updateLayoutWithCallback(LayoutParams params, WindowListener listener) {
		// The listener is stored even when it is null, so a plain updateLayout clears any callback
		// set by an earlier call.
		setListener(listener);
		
		Message message = Message.obtain();
		message.what = 1;
		message.obj = params;
		
		// These checks run before sending, so the negative WRAP_CONTENT and MATCH_PARENT constants
		// fail them.
		Checks.isTrue(params.width>0);
		Checks.isTrue(params.height>0);
		
		handler.sendMessage(message);
	}
	
	public void onTouch(TouchData event) {
		if(getEnabled()) {
			if(event.isPointerDown()) {
				dragging  = true;	// start dragging
			}
			
			if(event.isPointerUp() || event.isCancelled()) {
				dragging  = false;	// end dragging
			}
			
			// The pointer-down event itself also moves the window by its own delta.
			if(dragging) {
				drag(toPoint(event));
			}
		}
	}
	
	public void setListener(WindowListener callback) {
		this.listener = callback;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean getEnabled() {
		return this.enabled; 
	}
	
	public DisplayInfo getDisplayInfo() {
		return DisplayInfo.getInstance();
	}
	
	public void setVisible(boolean visible) {
		if(!visible) {	
			view.setVisibility(View.GONE);
			DebugLog.log("WindowController: game window GONE: " + visible);
		} else {
			view.setVisibility(View.VISIBLE);
			DebugLog.log("WindowController: game window VISIBLE: " + visible);
		}
	}
	
	public Point getScreenPosition() {
		int[] positions = new int[2];
		view.getLocationOnScreen(positions);
		
		return new Point(positions[0],positions[1]);
	}
	
	public int getViewWidth() {
		return view.getWidth();
	}
}
