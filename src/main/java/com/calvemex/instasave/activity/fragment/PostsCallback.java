/*
 * Handles the reply to a posts timeline request for PostsFragment. Both overloads call the
 * activity's onEvent(0, false, 0) and leave the list untouched once the activity is finishing. A
 * successful reply stores the next page cursor and passes the items and the more-available flag to
 * onDataLoaded. A failed reply, a parse error, or the overload taking an Exception turns off
 * load-more.
 */
package com.calvemex.instasave.activity.fragment;

import com.calvemex.instasave.activity.BaseActivity;
import com.calvemex.instasave.model.response.TimelineResponse;
import com.calvemex.instasave.storage.log.Logger;

class PostsCallback extends com.d.a.a.b.c_2 {
    final PostsFragment fragment;
    PostsCallback(PostsFragment fragment){
        this.fragment = fragment;
    }
    /**
     * Stops the activity's event with onEvent(0, false, 0), as the success path does, before
     * turning off load-more.
     */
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
                TimelineResponse response = new TimelineResponse(s);
                if(response.isSucc()){
                    // The cursor is stored before onDataLoaded runs, so it is already current if
                    // that call reads it.
                    fragment.maxId = response.next_max_id;
                    Logger.log("http next_max_id=="+fragment.maxId+"  "+response.more_available);
                    fragment.onDataLoaded(response.items,response.more_available);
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
