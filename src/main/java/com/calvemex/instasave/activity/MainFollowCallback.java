/*
 * Handles the reply to a follow request sent from the main activity. It logs the response text and
 * ignores failures.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.log.Logger;

class MainFollowCallback extends com.d.a.a.b.c_2 {
    final MainActivity activity;

    MainFollowCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(a.h request, Exception exception) {
    }

    @Override
    public void a(String response) {
        Logger.log("http result follwme =" + response);
    }
}
