/*
 * Retry dialog handler that, for any button, calls showEnhanceGuideStep on its TasksAndTools
 * owner.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class TaskRetryDialogListener implements DialogInterface.OnClickListener {
	final TasksAndTools owner;
	
	TaskRetryDialogListener(TasksAndTools source) {
		owner = source;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showEnhanceGuideStep();
	}
}
