/*
 * Turns on LikeFragment's refresh spinner when run, for example when posted to a view or handler.
 */
package com.calvemex.instasave.activity.fragment;

class LikeRefreshRunnable implements Runnable{

    final LikeFragment fragment;

    LikeRefreshRunnable(LikeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
