/*
 * Click handler that only dismisses its dialog, whichever button was pressed; the tools reference
 * is stored but not read here.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnClickListener {
    final TasksAndTools tools;

    NoopDismissListener(TasksAndTools tools)
    {
        this.tools = tools;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
