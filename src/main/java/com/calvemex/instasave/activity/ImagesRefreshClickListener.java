/*
 * Calls toggleChrome on the images activity for every click and does nothing else.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class ImagesRefreshClickListener implements View.OnClickListener {
    final ImagesActivity activity;

    ImagesRefreshClickListener(ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleChrome();
    }
}
