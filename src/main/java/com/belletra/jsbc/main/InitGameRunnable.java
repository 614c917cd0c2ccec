/*
 * Runs on the engine handler after the first 3D frame has been drawn. It closes the loading view
 * and builds the 2D game overlay for the current race context and mode. It then shows and resumes
 * that overlay and marks the first frame as drawn.
 */
package com.belletra.jsbc.main;

import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.view2d.game.GameViewManager;

class InitGameRunnable implements Runnable {

    final RaceActivity activity;

    InitGameRunnable(RaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingView.getInstance().exit();
        GameViewManager.createSingleton(ActiveItems.getRaceContext(), ActiveItems.getRaceSettings().getMode());
        activity.show2DView();
        activity.resume2DView();
        // Set last, so the pause and resume handling in RaceActivity acts only once the 2D overlay
        // exists.
        activity.firstFrameDrawn = true;
    }
}
