/*
 * Dismisses the clicked dialog first and then asks the enhance screen to open the buy-gold store,
 * whatever button was pressed.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.DialogInterface;

class EnhanceConfirmListener implements DialogInterface.OnClickListener {
    final ToolsEnhance enhance;

    EnhanceConfirmListener(ToolsEnhance enhance)
    {
        this.enhance = enhance;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        enhance.openBuyGoldStore();
    }
}
