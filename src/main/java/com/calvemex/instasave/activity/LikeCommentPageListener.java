/*
 * Keeps the like and comment screen's tab radio group in step with its pager. Page 0 checks rdo1,
 * and any other page checks rdo2, which in turn fires LikeCommentRadioListener to set the title.
 */
package com.calvemex.instasave.activity;

import android.support.v4.view.ViewPager;

import com.calvemex.instag.R;

class LikeCommentPageListener implements ViewPager.OnPageChangeListener {
    final LikeAndCommentActivity activity;

    LikeCommentPageListener(LikeAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.tabGroup.check(R.id.rdo1);
        } else {
            activity.tabGroup.check(R.id.rdo2);
        }
    }
}
