/*
 * Attaches the adapter to the images pager, moves to the stored position and updates the counter.
 * The adapter is set first because setCurrentItem needs pages to exist.
 */
package com.calvemex.instasave.activity;

class ImagesInitRunnable implements Runnable {
    final ImagesActivity activity;

    ImagesInitRunnable(ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pager.setAdapter(activity.adapter);
        activity.pager.setCurrentItem(activity.position);
        activity.updateCounter();
    }
}
