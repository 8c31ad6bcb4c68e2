package com.calvemex.instasave.activity;

class ImageShowTextRunnable implements Runnable {
    final ImageShowActivity activity;

    ImageShowTextRunnable(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.captionText.getLineCount() > 3) {
            activity.captionAllText.setText(activity.captionText.getText().toString());
            activity.captionAllText.setVisibility(0);
            activity.captionText.setVisibility(8);
            return;
        }
        activity.toggleChrome();
    }
}
