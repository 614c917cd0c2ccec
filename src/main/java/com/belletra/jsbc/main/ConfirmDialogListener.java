/*
 * Dialog button handler that opens the activity's gift dialog whichever button was pressed,
 * because which is ignored.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showGiftDialog();
    }
}
