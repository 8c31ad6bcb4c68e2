/*
 * Checks the viewer's short caption. If it spans more than three lines, its text is copied into
 * the full caption view, which is shown in its place. Otherwise the chrome is toggled.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class ImageShowTextRunnable implements Runnable {
    final ImageShowActivity activity;

    ImageShowTextRunnable(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: a caption of four lines swaps views, while one of three lines falls through to
        // toggleChrome.
        if (activity.captionText.getLineCount() > 3) {
            activity.captionAllText.setText(activity.captionText.getText().toString());
            activity.captionAllText.setVisibility(View.VISIBLE);
            activity.captionText.setVisibility(View.GONE);
            return;
        }
        activity.toggleChrome();
    }
}
