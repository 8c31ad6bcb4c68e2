/*
 * Keeps ProfileFragment in step with the selected tab. It records the tab, sets currentFragment to
 * the posts, followers or following fragment, and shows either the posts summary and tabs or the
 * other tabs. Selecting the posts tab also triggers onUserVisible.
 */
package com.calvemex.instasave.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

class ProfilePageChangeListener implements ViewPager.OnPageChangeListener{
    final ProfileFragment fragment;
    ProfilePageChangeListener(ProfileFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tab index is stored before the switch; positions outside 0 to 2 change nothing else,
        // and currentFragment keeps its old value.
        fragment.currentTab = position;
        switch (position){
            case 0:
                fragment.viewPager.setCurrentItem(0);
                fragment.currentFragment = fragment.postsFragment;

                fragment.postsSummary.setVisibility(View.VISIBLE);
                fragment.postsTabs.setVisibility(View.VISIBLE);
                fragment.otherTabs.setVisibility(View.GONE);

                break;
            case 1:
                fragment.viewPager.setCurrentItem(1);
                fragment.currentFragment = fragment.followersFragment;
                fragment.postsTabs.setVisibility(View.GONE);
                fragment.postsSummary.setVisibility(View.GONE);
                fragment.otherTabs.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment.viewPager.setCurrentItem(2);
                fragment.currentFragment = fragment.followingFragment;
                fragment.postsTabs.setVisibility(View.GONE);
                fragment.postsSummary.setVisibility(View.GONE);
                fragment.otherTabs.setVisibility(View.VISIBLE);
                break;
        }
        // Only the posts tab triggers onUserVisible; the followers and following tabs never do.
        if(position==0){
            // Passes true only when auto-load is allowed and the posts list is at its top, which
            // is when mode is 0 or less.
            if(fragment.canAutoLoad&&fragment.currentFragment.mode<= 0){
                fragment.onUserVisible(true);
            }else{
                fragment.onUserVisible(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
