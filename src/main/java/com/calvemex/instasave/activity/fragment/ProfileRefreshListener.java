/*
 * On a pull to refresh, reloads the profile when a user id is known, and refreshes the current
 * tab's list when one is set. These two steps do not depend on each other.
 */
package com.calvemex.instasave.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final ProfileFragment fragment;
    ProfileRefreshListener(ProfileFragment profileFragment){
        this.fragment = profileFragment;
    }
    @Override
    public void onRefresh() {
        if(fragment.user!=null&& !TextUtils.isEmpty(fragment.user.userid)){
            fragment.loadProfile();
        }
        if(fragment.currentFragment!=null){
            fragment.currentFragment.refreshData();
        }
    }
}
