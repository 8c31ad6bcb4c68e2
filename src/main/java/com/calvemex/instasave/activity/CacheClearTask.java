/*
 * Empties the app media directory and recreates it if it no longer exists, logging any exception.
 * It then posts message 1 to the setting screen's handler, which SettingHandler turns into a reset
 * size and a toast.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.CacheUtils;

import java.io.File;

class CacheClearTask implements Runnable {
    final SettingActivity activity;

    CacheClearTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            CacheUtils.clearDir(new File(MediaStorage.appDir));
            File file = new File(MediaStorage.appDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception exception) {
            Logger.log(exception);
        }
        // This is sent outside the try, so the handler is told to finish even when clearing
        // throws.
        activity.handler.sendEmptyMessage(1);
    }
}
