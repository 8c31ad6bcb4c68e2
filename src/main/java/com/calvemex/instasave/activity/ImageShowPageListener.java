/*
 * When the viewer's pager selects a page inside the media list, that page's media becomes current
 * and refreshInfo is called. If the chrome is visible, the caption is first reset to its short
 * form.
 */
package com.calvemex.instasave.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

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
        // A position at or beyond the media list size leaves mediaPosition and currentMedia
        // unchanged.
        if (position < activity.mediaList.size()) {
            // Switching back to the short caption keeps a caption that was expanded on the
            // previous page from staying expanded.
            if (activity.chromeVisible) {
                activity.captionText.setVisibility(View.VISIBLE);
                activity.captionAllText.setVisibility(View.GONE);
            }
            activity.mediaPosition = position;
            activity.currentMedia = activity.mediaList.get(activity.mediaPosition);
            activity.refreshInfo();
        }
    }
}
