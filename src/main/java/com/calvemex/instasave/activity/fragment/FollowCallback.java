package com.calvemex.instasave.activity.fragment;

import android.text.TextUtils;

import com.calvemex.instasave.activity.BaseActivity;
import com.calvemex.instasave.model.response.FollowResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;

/**
 * Handles follow list replies; every reply first sends event 0 to the activity, and failures turn
 * off load-more.
 */
class FollowCallback extends com.d.a.a.b.c_2 {
    final FollowFragment fragment;
    FollowCallback(FollowFragment fragment){
        this.fragment = fragment;
    }
    public void a(a.h h, Exception e) {
        if(!fragment.isActivityFinished()){
            ((BaseActivity)fragment.getActivity()).onEvent(0,false,0);
            fragment.refreshLayout.setCanLoadMore(false);
        }
    }
    public void a(String s) {
        Logger.log("http posts=="+s);
        try {
            // Nothing is touched once the activity is finishing; a parse error turns off load-more.
            if(!fragment.isActivityFinished()){
                ((BaseActivity)fragment.getActivity()).onEvent(0,false,0);
                FollowResponse response = JsonUtil.fromJson(s,FollowResponse.class);
                if(response.isSucc()){
                    // Cursor is saved before onDataLoaded, so it is current when that runs; the
                    // one it replaces tells a first page.
                    boolean firstPage = TextUtils.isEmpty(fragment.maxId);
                    fragment.maxId = response.next_max_id;
                    Logger.log("http next_max_id=="+fragment.maxId);
                    fragment.onDataLoaded(response.users, firstPage);
                }else{
                    fragment.refreshLayout.setCanLoadMore(false);
                }
            }

        } catch (Exception e){
            e.printStackTrace();
            fragment.refreshLayout.setCanLoadMore(false);
        }
    }
}
