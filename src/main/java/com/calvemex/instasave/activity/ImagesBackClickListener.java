/*
 * Closes the images activity by calling finish on every click.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class ImagesBackClickListener implements View.OnClickListener {
    final ImagesActivity activity;

    ImagesBackClickListener(ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
