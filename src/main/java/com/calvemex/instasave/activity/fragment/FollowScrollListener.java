package com.calvemex.instasave.activity.fragment;

import android.widget.AbsListView;

import com.calvemex.instasave.activity.BaseActivity;

class FollowScrollListener implements AbsListView.OnScrollListener{
    final FollowFragment fragment;
    FollowScrollListener(FollowFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE) {// 当不滚动时
            // mode is 1 for a list scrolled down and 0 at its top; 1 reports a scrolled list to
            // the activity, 0 reports it at the top, tagged with this fragment's index.
            fragment.mode = fragment.touchFilter.isScrolledToTop(view, 0, 0) ? 0 : 1;
            if(fragment.mode>0){
                ((BaseActivity)fragment.getActivity()).onEvent(1,false, fragment.fragmentIndex);
            }else{
                ((BaseActivity)fragment.getActivity()).onEvent(1,true, fragment.fragmentIndex);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
