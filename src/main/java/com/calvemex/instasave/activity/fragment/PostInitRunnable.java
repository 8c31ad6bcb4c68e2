package com.calvemex.instasave.activity.fragment;

/**
 * Shows the refresh spinner and asks for the first page.
 */
class PostInitRunnable implements Runnable {
    final CommonListFragment fragment;

    PostInitRunnable(CommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadData();
    }
}
