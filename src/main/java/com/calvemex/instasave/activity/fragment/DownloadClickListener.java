/*
 * Reacts to a tap on a download row's state icon, choosing the action from the current
 * LoadInfo.loadState. State 3 slides the row off to the left and removes it once the animation
 * ends. State 0 becomes state 1: it calls e() on the info's httpHandler and shows the loading
 * icon. State 1 becomes state 0: it shows the pause icon and restarts the download from the video
 * or image URL. Any other state, such as 4, does nothing.
 */
package com.calvemex.instasave.activity.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.calvemex.instag.R;
import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.model.MediaModel;

class DownloadClickListener implements View.OnClickListener{
    final DownloadListAdapter adapter;
    final LoadInfo info;
    final int position;
    final ImageView icon;
    final MediaModel media;

    DownloadClickListener(DownloadListAdapter adapter, LoadInfo info, int position, ImageView icon,MediaModel media){
        this.adapter = adapter;
        this.info = info;
        this.position = position;
        this.icon = icon;
        this.media = media;
    }
    @Override
    public void onClick(View v) {
        if (info.loadState == 3) {
            // slide the row out to the left, then remove the item
            View view = adapter.fragment.listView.getChildAt(position - adapter.fragment.listView.getFirstVisiblePosition());
            TranslateAnimation animation = new TranslateAnimation(0,-adapter.slideDistance,0,0);
            animation.setDuration(300);
            view.startAnimation(animation);
            // The removal is posted with the same 300 ms as the animation, so the item is dropped
            // only after the slide ends.
            adapter.fragment.handler.postDelayed(new RemoveItemRunnable(this),300);
        }else if(info.loadState == 0) {
            info.loadState = 1;
            info.httpHandler.e();
            icon.setImageResource(R.mipmap.ic_download_loading);
        }else if (info.loadState == 1) {
            info.loadState = 0;
            icon.setImageResource(R.mipmap.ic_download_pouse);
            // State and icon change before this check, so an empty URL leaves the row in state 0
            // with nothing started.
            if(media.isVideo){
                if(!TextUtils.isEmpty(media.standard_video_url)){
                    adapter.fragment.startDownload(info,media.standard_video_url);
                }
            }else{
                if(!TextUtils.isEmpty(media.standard_image_url)){
                    adapter.fragment.startDownload(info,media.standard_image_url);
                }
            }

        }
    }
}
