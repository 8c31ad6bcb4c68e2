/*
 * Fills ProfileFragment's header from a user detail reply. It formats the media, follower and
 * following counts through CommonUtils.formatCount and hands them to updateCounts, then rewrites
 * each tab label from tabTitles. Both overloads do nothing once the activity is finishing. Both
 * stop the refresh spinner.
 */
package com.calvemex.instasave.activity.fragment;

import android.widget.TextView;

import com.calvemex.instasave.model.UserDetailModel;
import com.calvemex.instasave.model.response.UserDetailResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.JsonUtil;

class UserDetailCallback extends com.d.a.a.b.c_2 {
    final ProfileFragment fragment;
    UserDetailCallback(ProfileFragment fragment){
        this.fragment = fragment;
    }
    /**
     * Only this overload re-enables the follow button; the String overload does not.
     */
    public void a(a.h h, Exception e) {
        if(!fragment.isActivityFinished()){
            fragment.refreshLayout.setRefreshing(false);
            fragment.followButton.setEnabled(true);
        }
    }
    public void a(String s) {
        if(!fragment.isActivityFinished()){
            try {
                Logger.log("http result userDetail ="+s);
                fragment.refreshLayout.setRefreshing(false);
                UserDetailResponse response = JsonUtil.fromJson(s,UserDetailResponse.class);
                if(response.isSucc()){
                    UserDetailModel model = response.user;
                    // The counts are passed to updateCounts in this order: media, then followers,
                    // then following.
                    fragment.updateCounts(CommonUtils.formatCount(model.media_count),CommonUtils.formatCount(model.follower_count),CommonUtils.formatCount(model.following_count));
                    // Tab labels are written again from tabTitles after the counts change; a tab
                    // with no TextView is skipped.
                    for (int i=0;i<fragment.tabTitles.length;i++){
                        TextView textView = fragment.tabStrip.getTabView(i);
                        if(textView!=null){
                            textView.setText(fragment.tabTitles[i]);
                        }
                    }


                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
