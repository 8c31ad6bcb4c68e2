/*
 * Positions ProfileFragment's pager below the header once the header has been laid out.
 */
package com.calvemex.instasave.activity.fragment;

import android.view.ViewTreeObserver;

class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProfileFragment fragment;
    ProfileLayoutListener(ProfileFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onGlobalLayout() {
        // headerOffset is the header height minus the toolbar height; for example, a 600 px header
        // and a 150 px toolbar give 450.
        fragment.headerOffset = fragment.headerLayout.getHeight() - fragment.toolbarHeight;
        // only needed once, after the header has been measured
        fragment.headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.viewPager.setTranslationY(fragment.headerOffset);

    }
}
