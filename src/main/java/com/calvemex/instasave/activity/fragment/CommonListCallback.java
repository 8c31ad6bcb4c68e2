/*
 * Handles the reply to a timeline list request for a CommonListFragment. The overload taking an
 * Exception stops the refresh spinner and turns off load-more, but only while the activity is
 * still running. The String overload parses the reply as a TimelineResponse. On success it stores
 * the next page cursor and hands the items to the fragment. On failure it may open the login
 * screen, and in either failure case it turns off load-more.
 */
package com.calvemex.instasave.activity.fragment;

import android.content.Intent;

import com.calvemex.instasave.activity.LoginActivity;
import com.calvemex.instasave.model.response.TimelineResponse;
import com.calvemex.instasave.storage.log.Logger;

/**
 * Handles timeline list replies; a network failure, an unsuccessful reply or one that cannot be
 * read turns off load-more.
 */
class CommonListCallback extends com.d.a.a.b.c_2 {
    final CommonListFragment fragment;
    CommonListCallback(CommonListFragment fragment){
        this.fragment = fragment;
    }
    /**
     * Checks whether the activity is finishing before touching the refresh layout; the String
     * overload below has no such check.
     */
    public void a(a.h h, Exception e) {
        if(!fragment.isActivityFinished()){
            fragment.refreshLayout.setRefreshing(false);
            fragment.refreshLayout.setCanLoadMore(false);
        }
    }
    public void a(String s) {
        Logger.log("http loadData=="+s);
        try {
            // The spinner is stopped before parsing, so it is already stopped if the
            // TimelineResponse constructor throws.
            fragment.refreshLayout.setRefreshing(false);
            TimelineResponse response = new TimelineResponse(s);
            if(response.isSucc()){
                // The cursor is stored before onDataLoaded runs, so it is already current if that
                // call reads it.
                fragment.maxId = response.next_max_id;
                Logger.log("http next_max_id=="+fragment.maxId+"  "+response.more_available);
                fragment.onDataLoaded(response.items,response.more_available);
            }else{
                // A reply that needs a login opens LoginActivity but keeps this screen open;
                // load-more is turned off whether or not that happens.
                if(response.needLogin()){
                    fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                }
                fragment.refreshLayout.setCanLoadMore(false);
            }
        } catch (Exception e){
            e.printStackTrace();
            fragment.refreshLayout.setCanLoadMore(false);
        }
    }
}
