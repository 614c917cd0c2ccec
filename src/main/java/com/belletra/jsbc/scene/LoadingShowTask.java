/*
 * Runnable that, when run on the UI thread, makes its owning LoadingView show its dialog.
 */
package com.belletra.jsbc.scene;

class LoadingShowTask implements Runnable {
    final LoadingView owner;

    LoadingShowTask(LoadingView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showDialog();
    }
}
