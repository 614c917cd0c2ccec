/*
 * Click handler that, for any button, moves the enhance screen's guide on to the next step and
 * does nothing else.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class EnhanceCloseListener implements DialogInterface.OnClickListener {
    final ToolsEnhance enhance;

    EnhanceCloseListener(ToolsEnhance enhance)
    {
        this.enhance = enhance;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        enhance.showNextGuide();
    }
}
