/*
 * Base for the app's fragments: onCreateView inflates the subclass's layout once, keeps it in
 * rootView, then runs initView, initListener and initData in that order, so views are found before
 * listeners and data use them.
 */
package com.calvemex.instasave.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvemex.instasave.touch.ItemDragListener;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;

    /**
     * Casts to whatever view type the caller assigns to, so a wrong type fails with
     * ClassCastException at the assignment; rootView must already be inflated, which holds from
     * initView on.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T)rootView.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// On any later call the kept view is returned and the three init hooks do not run again.
    	if (rootView == null) {
	        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
	        initView();
	        initListener();
	        initData();
    	}
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initView();
    
    public void onTabSelected(int index) {
    }

    public abstract void initListener();

    public abstract void initData();
    
    public void onVisibilityChange(int lastPage, boolean isShow,int right) {
    }
    
    /**
     * True when detached or when the activity is closing; the loaders in this package check it
     * before sending a request.
     */
    public boolean isActivityFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public ItemDragListener getListener(){
        return null;
    }
}
