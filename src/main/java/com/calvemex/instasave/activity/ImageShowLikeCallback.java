/*
 * Handles the reply to a like request from the image viewer. It only logs the response text and
 * ignores failures, so the screen is not updated in either case.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.log.Logger;

class ImageShowLikeCallback extends com.d.a.a.b.c_2 {
    final ImageShowActivity activity;

    ImageShowLikeCallback(ImageShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(a.h request, Exception exception) {
    }

    @Override
    public void a(String response) {
        Logger.log("http like=" + response);
    }
}
