/*
 * Reset dialog handler that, for any button, calls showGuideStep on its TasksAndTools owner.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class TaskResetDialogListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;
	
	TaskResetDialogListener(TasksAndTools source) {
		owner = source;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showGuideStep();
	}
}
