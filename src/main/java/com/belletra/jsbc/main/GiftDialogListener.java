/*
 * Dialog button handler that shows the gift_tips1 toast for any button, using the activity held by
 * the gift manager when the click happens.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belletra.jsbc.R;

class GiftDialogListener implements DialogInterface.OnClickListener {

    final NewPlayerGiftManager manager;

    GiftDialogListener(NewPlayerGiftManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(manager.activity, manager.activity.getText(R.string.gift_tips1), Toast.LENGTH_SHORT)
            .show();
    }
}
