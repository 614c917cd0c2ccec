/*
 * Dialog click handler that asks the tools screen to show its next guide step, whatever button was
 * pressed.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class ToolsResetListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    ToolsResetListener(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        tools.showGuideStep();
    }
}
