/*
 * Computes the size of the app media directory and stores it in the setting activity's cacheSize.
 * It then posts message 0 so SettingHandler shows that size.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.CacheUtils;

class CacheSizeLoader implements Runnable {
    final SettingActivity activity;

    CacheSizeLoader(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cacheSize = CacheUtils.getDirSize(MediaStorage.appDir);
        activity.handler.sendEmptyMessage(0);
    }
}
