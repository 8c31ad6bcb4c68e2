/*
 * Passes every tap to the comment fragment's postComment, whichever view was tapped.
 */
package com.calvemex.instasave.activity.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    SendClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postComment();
    }
}
