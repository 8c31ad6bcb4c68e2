package com.calvemex.instasave.activity.fragment;

import android.widget.AbsListView;

import com.calvemex.instasave.activity.BaseActivity;

class PostsScrollListener implements AbsListView.OnScrollListener{
    final PostsFragment fragment;
    PostsScrollListener(PostsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == 0) {// 当不滚动时
            // The scroll offset is kept in mode; above 0 reports a scrolled list to the activity,
            // 0 or less reports it at the top, tagged with this fragment's index.
            fragment.mode = fragment.listView.getScrollY();
            if(fragment.mode>0){
                ((BaseActivity)fragment.getActivity()).onEvent(1,false,fragment.fragmentIndex);
            }else{
                ((BaseActivity)fragment.getActivity()).onEvent(1,true,fragment.fragmentIndex);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
