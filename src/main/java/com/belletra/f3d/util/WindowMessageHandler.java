/*
 * Runs on the main looper and carries out window commands sent for a WindowController. Message 1
 * applies layout params and notifies the listener, 2 sets visibility from a Boolean, and 3 removes
 * the view at once.
 */
package com.belletra.f3d.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

class WindowMessageHandler implements Handler.Callback {
	final WindowController controller;
	
	WindowMessageHandler(WindowController windowController) {
		this.controller = windowController;
	}
	
	private void applyLayout(LayoutParams params) {
		LayoutParams currentParam = (LayoutParams) controller.view.getLayoutParams();
		
		// The policy is enforced here as well: any size or position it forbids is copied back from
		// the current params before the update.
		if(!controller.policy.isResizable()) {
			params.width = currentParam.width;
			params.height = currentParam.height;
		} 
		
		if(!controller.policy.isMovable()) {
			params.x = currentParam.x;
			params.y = currentParam.y;
		} 
			
		controller.windowManager.updateViewLayout(controller.view, params);
	}

	@Override
    public boolean handleMessage(Message message) {
	    switch (message.what) {
		    case 1:
		    	LayoutParams parm = (LayoutParams) message.obj;
		    	applyLayout(parm);
		    	// The listener is read when the message runs, so a later updateLayoutWithCallback
		    	// can replace it before an earlier message is handled.
		    	if(controller.listener != null) {
	    			controller.listener.onLayoutApplied();
	    		}
		    	break;
		    case 2:
		    	boolean visible = (Boolean) message.obj;	
		    	controller.setVisible(visible);									
		    	break;
		    	
		    case 3:
		    	Log.d("window","remove game view");
		    	controller.windowManager.removeViewImmediate(controller.view);
		    	break;
	    }
	    return false;
    }
}
