/*
 * Click handler that only dismisses its dialog, ignoring which button was pressed; the tools
 * screen is kept but not touched.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class ToolsDismissListener implements DialogInterface.OnClickListener
{
    final TasksAndTools tools;

    ToolsDismissListener(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
