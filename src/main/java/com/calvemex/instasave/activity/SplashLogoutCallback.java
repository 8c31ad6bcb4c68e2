/*
 * Handles the reply to a logout request made at splash. Whether the request fails or returns a
 * response, it calls login with the username and password captured at construction, so login
 * follows the logout attempt either way.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.log.Logger;

class SplashLogoutCallback extends com.d.a.a.b.c_2 {
    final String password;
    final SplashActivity activity;
    final String username;

    SplashLogoutCallback(SplashActivity splashActivity, String username, String password) {
        super();
        this.activity = splashActivity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void a(a.h request, Exception exception) {
        activity.login(username, password);
    }

    @Override
    public void a(String s) {
        Logger.log("http  LOGINOUT==" + s);
        activity.login(username, password);
    }
}
