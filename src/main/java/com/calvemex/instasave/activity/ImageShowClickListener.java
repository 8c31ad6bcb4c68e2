/*
 * Calls toggleChrome on the image viewer for every click on the view this listener is attached to.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class ImageShowClickListener implements View.OnClickListener {
    final ImageShowActivity activity;

    ImageShowClickListener(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleChrome();
    }
}
