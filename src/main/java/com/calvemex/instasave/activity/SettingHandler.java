/*
 * Applies results sent by CacheSizeLoader and CacheClearTask. Message 0 shows the cacheSize
 * already stored. Message 1 hides the progress, resets the size to 0M and shows a success toast.
 * Other codes are ignored.
 */
package com.calvemex.instasave.activity;

import android.os.Handler;
import android.os.Message;

import com.calvemex.instag.R;
import com.calvemex.instasave.util.ToastUtils;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.cacheSizeView.setText(activity.cacheSize);
                break;
            case 1:
                activity.hideProgress();
                activity.cacheSize = "0M";
                activity.cacheSizeView.setText(activity.cacheSize);
                ToastUtils.showToast(R.string.clear_cache_succ);
                break;
        }
    }
}
