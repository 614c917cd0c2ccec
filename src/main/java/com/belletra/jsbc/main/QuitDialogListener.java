/*
 * Quit-confirmation handler: it releases audio, dismisses the dialog, reports a session pause,
 * saves player data and then exits the app through the activity.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

class QuitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    QuitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AudioManager.getInstance().release();
        dialog.dismiss();
        // Report statistics for pause session.
        Report.session.onPause(activity);
        // The save runs before exitApp, while the activity and its application context are still
        // available.
        GameDataManager.savePlayerInfo(activity.getApplicationContext());
        activity.exitApp();
    }

}
