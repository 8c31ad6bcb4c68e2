package com.calvemex.instasave.activity;

import android.support.v4.view.ViewPager;

import com.calvemex.instasave.model.MediaModel;

class ImageShowPageListener implements ViewPager.OnPageChangeListener {
    final ImageShowActivity activity;

    ImageShowPageListener(ImageShowActivity activity) {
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
        if (position < activity.mediaList.size()) {
            if (activity.chromeVisible) {
                activity.captionText.setVisibility(0);
                activity.captionAllText.setVisibility(8);
            }
            activity.mediaPosition = position;
            activity.currentMedia = (MediaModel) activity.mediaList.get(activity.mediaPosition);
            activity.refreshInfo();
        }
    }
}
