/*
 * Handles the reply to a follow or unfollow request from ProfileFragment. The String overload
 * re-enables the follow button and, on success, stores the new following flag; on failure it shows
 * the reply's message as a toast if there is one. It then redraws the button. Parse errors are
 * swallowed.
 */
package com.calvemex.instasave.activity.fragment;

import android.text.TextUtils;

import com.calvemex.instasave.model.response.FriendshipStatusResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.ToastUtils;

class FollowClickCallback extends com.d.a.a.b.c_2 {
    final ProfileFragment fragment;
    FollowClickCallback(ProfileFragment fragment){
        this.fragment = fragment;
    }
    /**
     * The overload taking an Exception does nothing, so the follow button stays disabled in that
     * case.
     */
    public void a(a.h h, Exception e) {

    }
    public void a(String s) {
        Logger.log("http result followClick ="+s);
        try {
            fragment.followButton.setEnabled(true);
            FriendshipStatusResponse response = JsonUtil.fromJson(s,FriendshipStatusResponse.class);
            if(response.isSucc()){
                fragment.following = response.friendship_status.following;
            }else{
                if(!TextUtils.isEmpty(response.message)){
                    ToastUtils.showToast(response.message);
                }
            }
            // This runs on both success and failure, so on failure the button is redrawn from the
            // unchanged following flag.
            fragment.updateFollowButton();
        } catch (Exception ignored){

        }
    }
}
