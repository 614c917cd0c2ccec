/*
 * Dismisses the clicked dialog first and then opens the gold store on the tools screen, for any
 * button pressed.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class ToolsReturnListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    ToolsReturnListener(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        tools.openGoldStore();
    }
}
