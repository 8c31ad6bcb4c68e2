/*
 * After the slide-out animation, drops the tapped LoadInfo from DownloadingFragment and posts
 * message 0 so the list redraws without that row.
 */
package com.calvemex.instasave.activity.fragment;

class RemoveItemRunnable implements Runnable{
    final DownloadClickListener clickListener;
    RemoveItemRunnable(DownloadClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void run() {
        clickListener.adapter.fragment.removeLoadInfo(clickListener.info);
        clickListener.adapter.fragment.handler.sendEmptyMessage(0);
    }
}
