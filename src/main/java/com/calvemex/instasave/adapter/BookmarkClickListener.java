/*
 * Opens UserActivity for the bookmarked user this row was bound to, passing the ToUserInfo object
 * under the "obj" extra and starting the activity from the adapter's context.
 */
package com.calvemex.instasave.adapter;

import android.content.Intent;
import android.view.View;

import com.calvemex.instasave.activity.UserActivity;
import com.calvemex.instasave.model.ToUserInfo;

class BookmarkClickListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    final ToUserInfo toUserInfo;

    BookmarkClickListener(BookmarkAdapter adapter, ToUserInfo toUserInfo) {
        this.adapter = adapter;
        this.toUserInfo = toUserInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, UserActivity.class);
        intent.putExtra("obj", this.toUserInfo);
        this.adapter.context.startActivity(intent);
    }
}
