/*
 * Click handler whose only action is dismissing the dialog it is attached to, regardless of which
 * button was pressed.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class EnhanceDismissListener implements DialogInterface.OnClickListener
{
    final ToolsEnhance enhance;

    EnhanceDismissListener(ToolsEnhance enhance)
    {
        this.enhance = enhance;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
