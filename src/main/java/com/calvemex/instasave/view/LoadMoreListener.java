package com.calvemex.instasave.view;

/** Called by RefreshLayout when the user asks for the next page at the list's end. */
public interface LoadMoreListener {
    void onLoadMore();
}
