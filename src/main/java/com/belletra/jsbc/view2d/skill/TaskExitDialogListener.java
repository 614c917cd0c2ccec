/*
 * Exit dialog handler that, for any button, calls showGuideStep on its TasksAndTools owner.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class TaskExitDialogListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;
	
	TaskExitDialogListener(TasksAndTools source) {
		owner = source;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showGuideStep();
	}
}
