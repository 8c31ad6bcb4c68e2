/*
 * Handles the splash screen's automatic login. A successful reply saves the user with the captured
 * password, adds or replaces that user in the stored users, opens MainActivity and finishes the
 * splash. A request failure, an unsuccessful reply or a parse error each call goToLogin.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;

import com.calvemex.instasave.model.response.LoginResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.LoginUserStore;

class SplashLoginCallback extends com.d.a.a.b.c_2 {
    final SplashActivity activity;
    final String password;

    SplashLoginCallback(SplashActivity splashActivity, String password) {
        super();
        this.activity = splashActivity;
        this.password = password;
    }

    @Override
    public void a(a.h request, Exception exception) {
        activity.goToLogin();
    }

    @Override
    public void a(String s) {
        Logger.log("http  LOGIN==" + s);
        try {
            LoginResponse loginResponse = JsonUtil.fromJson(s, LoginResponse.class);
            if (loginResponse.isSucc()) {
                loginResponse.logged_in_user.setPassword(password);
                LoginUserStore.saveUser(loginResponse.logged_in_user);
                LoginUserStore.addOrReplaceUser(loginResponse.logged_in_user);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            // Each path that does not succeed ends in goToLogin.
            activity.goToLogin();
        } catch (Exception exception) {
            activity.goToLogin();
        }
    }
}
