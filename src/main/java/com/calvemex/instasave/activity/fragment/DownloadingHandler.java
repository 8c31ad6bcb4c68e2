/*
 * Runs list redraws for DownloadingFragment through the handler's message queue. Messages 0 and 1
 * both call notifyDataSetChanged, but not once the activity is finishing; other codes are ignored.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Handler;
import android.os.Message;

class DownloadingHandler extends Handler {
    final DownloadingFragment fragment;
    DownloadingHandler(DownloadingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(!fragment.isActivityFinished()){
            if(msg.what == 0 || msg.what == 1){
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
