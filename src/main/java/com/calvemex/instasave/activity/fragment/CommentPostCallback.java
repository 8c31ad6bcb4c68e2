/*
 * Parses the reply to a posted comment for CommentFragment. On success the comment is appended to
 * the end and the input is reset; otherwise the reply's message is shown in a toast.
 */
package com.calvemex.instasave.activity.fragment;

import com.calvemex.instasave.model.response.CommentsResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.KeyboardUtil;
import com.calvemex.instasave.util.ToastUtils;

/**
 * A posted comment joins the end of the list and the input is emptied; a refusal shows the
 * server's message.
 */
class CommentPostCallback extends com.d.a.a.b.c_2 {
    final CommentFragment fragment;

    CommentPostCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    public void a(a.h h, Exception e) {
    }

    public void a(String s) {
        Logger.log("http comment=" + s);
        CommentsResponse response = JsonUtil.fromJson(s, CommentsResponse.class);
        if (response == null || fragment.isActivityFinished()) {
            return;
        }
        // Success alone is not enough: a successful reply without a comment falls into the toast
        // branch too.
        if (response.isSucc() && response.comment != null) {
            fragment.adapter.add(response.comment);
            // The input is emptied and the keyboard hidden only on this branch, so a refused
            // comment keeps its text for another try.
            fragment.commentInput.setText("");
            KeyboardUtil.hideKeyboard(fragment.commentInput);
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
