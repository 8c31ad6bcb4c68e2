/*
 * Handles download events for an AppUpdater on the thread whose looper it was created with.
 * Message 1 pushes the updater's current progress into its dialog, and message 2 starts
 * installation. Any other code is ignored.
 */
package com.calvemex.instasave.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final AppUpdater updater;

    UpdateHandler(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Relies on startDownload having already set the dialog.
                updater.dialog.a(updater.progress);
                break;
            }
            case 2: {
                updater.installApk();
                break;
            }
        }
    }
}
