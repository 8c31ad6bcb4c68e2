/*
 * Parses a user search reply into a LikesResponse. On success it replaces SearchActivity's user
 * list; when the reply reports failure, it shows the reply's message in a toast.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.model.response.LikesResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.ToastUtils;

/**
 * Fills the user list with the users found; a failure shows the server's message.
 */
class SearchUserCallback extends com.d.a.a.b.c_2 {
    final SearchActivity activity;

    SearchUserCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(a.h request, Exception exception) {
    }

    @Override
    public void a(String s) {
        Logger.log("http search users=" + s);
        LikesResponse response = JsonUtil.fromJson(s, LikesResponse.class);
        if (response == null || activity.isFinishing()) {
            return;
        }
        // Unlike the tag search, a failure is reported here: the list keeps its rows and only the
        // toast appears.
        if (response.isSucc()) {
            // Success always empties the list first, so null users leaves it blank.
            activity.userAdapter.clear();
            if (response.users != null) {
                activity.userAdapter.addAll(response.users);
            }
        } else {
            ToastUtils.showToast(response.message);
        }
    }
}
