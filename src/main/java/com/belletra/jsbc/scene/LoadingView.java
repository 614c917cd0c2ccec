/*
 * A process-wide loading dialog tied to one Activity. createSingleton must run before getInstance,
 * and exit clears the singleton, so the next use needs createSingleton again. showLoading and
 * setProgress post their work onto the activity's decor view. Dialog creation and progress updates
 * therefore run on the UI thread in the order they were posted. Calling showLoading first means
 * progressBar is found before any progress task reads it.
 */
package com.belletra.jsbc.scene;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.debug.TraceLog;
import com.belletra.jsbc.R;
import com.belletra.jsbc.constant.DeviceInfo;
import com.belletra.jsbc.view2d.dialog.KeySuppressDialog;
import com.belletra.jsbc.view2d.dialog.LoadingDialogBuilder;

/** 加载动画，模态对话框效果. */
public class LoadingView {
    private static LoadingView instance;
    private Activity activity;

    ProgressBar progressBar;

    private KeySuppressDialog dialog;

    private boolean loading;

    private LoadingView(Activity activity) {
        this.activity = activity;
    }

    public static LoadingView getInstance() {
        // Fails fast instead of returning null when no instance exists, including after exit has
        // cleared it.
        if (instance == null) {
            throw new RuntimeException("should call Loading.createSingleton() first!");
        }

        return instance;
    }

    public static void createSingleton(Activity activity) {
        // A second call with another Activity keeps the first instance and its Activity.
        if (instance == null) {
            instance = new LoadingView(activity);
        }
    }

    final void showDialog() {
        int width = DeviceInfo.screenWidth;
        int height = DeviceInfo.screenHeight;
        // Sizes the dialog window to the full screen and keeps the screen on while it shows.
        WindowManager.LayoutParams lay = new WindowManager.LayoutParams();
        lay.width = width;
        lay.height = height;
        lay.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
        dialog = builder.create();
        dialog.getWindow().setAttributes(lay);
        dialog.show();

        progressBar = (ProgressBar) builder.getView().findViewById(R.id.progressBar);

        TraceLog.log("view2d", "show loading view");
    }

    /** 设置加载进度 */
    public void setProgress(final int percent) {
        View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {

            @Override
            public void run() {
                // Scales the caller's value by ten, so setProgress(3) sets the bar to 30.
                progressBar.setProgress(percent * 10);
            }
        });
    }

    public void showLoading() {
        loading = true;
        View decor = activity.getWindow().getDecorView();
        decor.post(new LoadingShowTask(this));
    }

    public void exit() {
        AudioManager.getInstance().resume();

        if (dialog != null) {
            dialog.dismiss();
        }
        progressBar = null;
        dialog = null;
        activity = null;
        instance = null;
        loading = false;
        TraceLog.log("view2d", "close loading view");
    }
}
