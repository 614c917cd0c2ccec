/*
 * Dialog click handler that ignores which button was pressed and moves the enhance screen on to
 * its next guide step.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class EnhanceCancelListener implements DialogInterface.OnClickListener {
    final ToolsEnhance enhance;

    EnhanceCancelListener(ToolsEnhance enhance)
    {
        this.enhance = enhance;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        enhance.showNextGuide();
    }
}
