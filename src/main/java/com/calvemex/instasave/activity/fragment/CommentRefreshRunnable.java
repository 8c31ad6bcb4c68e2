package com.calvemex.instasave.activity.fragment;

/**
 * Turns on the comment list's refresh spinner when run.
 */
class CommentRefreshRunnable implements Runnable {
    final CommentFragment fragment;

    CommentRefreshRunnable(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
