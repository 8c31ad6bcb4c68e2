/*
 * Opens a commenter's profile by copying the comment user's pk, username and picture URL into a
 * new ToUserInfo and starting UserActivity with it under the "obj" extra, the same key the
 * bookmark list uses.
 */
package com.calvemex.instasave.adapter;

import android.content.Intent;
import android.view.View;

import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.model.CommentModel;
import com.calvemex.instasave.model.ToUserInfo;

class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentModel model;

    CommentClickListener(CommentAdapter adapter, CommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Only these three fields are filled; every other ToUserInfo field keeps its default
        // value.
        ToUserInfo toUserInfo = new ToUserInfo();
        toUserInfo.userid = this.model.user.pk;
        toUserInfo.username = this.model.user.username;
        toUserInfo.profile = this.model.user.profile_pic_url;
        Intent intent = new Intent(this.adapter.context, UserActivity.class);
        intent.putExtra("obj", toUserInfo);
        this.adapter.context.startActivity(intent);
    }
}
