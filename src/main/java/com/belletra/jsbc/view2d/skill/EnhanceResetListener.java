/*
 * Dialog click handler that moves the enhance screen on to its next guide step, whichever button
 * triggered the click.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class EnhanceResetListener implements DialogInterface.OnClickListener {
    final ToolsEnhance enhance;

    EnhanceResetListener(ToolsEnhance enhance)
    {
        this.enhance = enhance;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        enhance.showNextGuide();
    }
}
