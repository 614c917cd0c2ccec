/*
 * Dialog click handler that, whichever button fired, calls showEnhanceGuideStep on the owning
 * TasksAndTools screen.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class TaskCancelDialogListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;
	
	TaskCancelDialogListener(TasksAndTools source) {
		owner = source;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showEnhanceGuideStep();
	}
}
