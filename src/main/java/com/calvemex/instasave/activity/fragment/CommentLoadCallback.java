/*
 * Each of its two methods stops CommentFragment's refresh spinner unless the activity has
 * finished. a(String) also parses its text and, on success, replaces the adapter's comments.
 */
package com.calvemex.instasave.activity.fragment;

import com.calvemex.instasave.model.response.CommentsResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;

/**
 * A successful reply replaces the whole comment list.
 */
class CommentLoadCallback extends com.d.a.a.b.c_2 {
    final CommentFragment fragment;

    CommentLoadCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    public void a(a.h h, Exception e) {
        if (!fragment.isActivityFinished()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    public void a(String s) {
        Logger.log("http comments=" + s);
        if (!fragment.isActivityFinished()) {
            fragment.refreshLayout.setRefreshing(false);
            CommentsResponse response = JsonUtil.fromJson(s, CommentsResponse.class);
            // A null or unsuccessful reply leaves the old comments in place, while a success with
            // no comments empties the list.
            if (response != null && response.isSucc()) {
                fragment.adapter.clear();
                if (response.comments != null) {
                    fragment.adapter.addAll(response.comments);
                }
            }
        }
    }
}
