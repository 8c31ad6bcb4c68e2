/*
 * Fills LikeFragment's list from a likers reply, but only while the activity is running. Both
 * overloads stop the refresh spinner.
 */
package com.calvemex.instasave.activity.fragment;

import com.calvemex.instasave.model.response.LikesResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;

class LikeCallback extends com.d.a.a.b.c_2 {
    final LikeFragment fragment;
    LikeCallback(LikeFragment fragment){
        this.fragment = fragment;
    }
    public void a(a.h h, Exception e) {
        if(!fragment.isActivityFinished()){
            fragment.refreshLayout.setRefreshing(false);
        }
    }
    public void a(String s) {
        Logger.log("http likers="+s);
        if(!fragment.isActivityFinished()){
            fragment.refreshLayout.setRefreshing(false);
            // There is no try block here, so a parse exception propagates out of the callback.
            LikesResponse likesResponse = JsonUtil.fromJson(s,LikesResponse.class);
            if(likesResponse.isSucc()){
                // The adapter is cleared before adding, so each successful reply replaces the list
                // rather than appending to it. A null or empty users list leaves the list empty.
                fragment.adapter.clear();
                if(likesResponse.users!=null&&likesResponse.users.size()>0){
                    fragment.adapter.addAll(likesResponse.users);
                }
            }
        }
    }
}
