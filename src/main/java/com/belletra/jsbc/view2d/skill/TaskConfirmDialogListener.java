/*
 * Dialog click handler that ignores which button fired and calls showGuideStep on the owning
 * TasksAndTools screen.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class TaskConfirmDialogListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;
	
	TaskConfirmDialogListener(TasksAndTools source) {
		owner = source;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showGuideStep();
	}
}
