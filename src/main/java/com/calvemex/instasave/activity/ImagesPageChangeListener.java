/*
 * Keeps ImagesActivity's position field equal to the selected ViewPager page and calls its
 * updateCounter on every selection, ignoring scroll progress and scroll state.
 */
package com.calvemex.instasave.activity;

import android.support.v4.view.ViewPager;

class ImagesPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagesActivity activity;

    ImagesPageChangeListener(ImagesActivity activity) {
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
        activity.position = position;
        activity.updateCounter();
    }
}
