/*
 * Reads the relationship with a profile's user and sets up ProfileFragment's follow button to
 * match. A private account gets a disabled button with the private text. Otherwise the following
 * flag is stored and the button is redrawn. A reply that needs a login opens LoginActivity and
 * finishes the current activity.
 */
package com.calvemex.instasave.activity.fragment;

import android.content.Intent;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.model.response.RelationshipShowResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;

class FriendshipShowCallback extends com.d.a.a.b.c_2 {
    final ProfileFragment fragment;
    FriendshipShowCallback(ProfileFragment fragment){
        this.fragment = fragment;
    }
    public void a(a.h h, Exception e) {

    }
    public void a(String s) {
        Logger.log("http result friendships show ="+s);
        try {
            RelationshipShowResponse response = JsonUtil.fromJson(s,RelationshipShowResponse.class);
            if(response.isSucc()){
                // For a private account, the following flag is left as it was.
                if(response.is_private){
                    fragment.followButton.setText(R.string.private_str);
                    fragment.followButton.setEnabled(false);
                }else{
                    fragment.following = response.following;
                    fragment.updateFollowButton();
                }
            }else if(response.needLogin()){
                fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                fragment.getActivity().finish();
            }

        } catch (Exception ignored){

        }
    }
}
