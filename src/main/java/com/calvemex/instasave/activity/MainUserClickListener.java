/*
 * Handles a tap on the main screen's user area. If a user id is stored, it opens UserActivity for
 * that user, passing the id, username and profile picture URL in a ToUserInfo under the obj extra.
 * Without a stored id it opens LoginActivity and finishes the main activity.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.util.LoginUserStore;

class MainUserClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainUserClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats both null and an empty string as logged out.
        if (!TextUtils.isEmpty(LoginUserStore.getUserId())) {
            com.analytics.events.Analytics.trackEvent(activity, "Main_Menu_MySelf");
            ToUserInfo toUserInfo = new ToUserInfo();
            toUserInfo.userid = LoginUserStore.getUserId();
            toUserInfo.username = LoginUserStore.getUsername();
            toUserInfo.profile = LoginUserStore.getProfilePicUrl();
            Intent intent = new Intent(activity.activityContext, UserActivity.class);
            intent.putExtra("obj", toUserInfo);
            activity.activityContext.startActivity(intent);
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
