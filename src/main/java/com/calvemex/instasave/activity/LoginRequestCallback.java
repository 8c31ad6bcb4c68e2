/*
 * Handles the reply to the login screen's request, hiding the progress on both the failure and the
 * response path. A successful reply saves the user with the password captured at construction,
 * adds or replaces that user in the stored users, opens MainActivity and finishes the login
 * screen. Any other reply shows its message as a toast.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;

import com.calvemex.instasave.model.response.LoginResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.ToastUtils;

class LoginRequestCallback extends com.d.a.a.b.c_2 {
    final LoginActivity activity;
    final String password;

    LoginRequestCallback(LoginActivity loginActivity, String password) {
        super();
        this.activity = loginActivity;
        this.password = password;
    }

    @Override
    public void a(a.h request, Exception exception) {
        // On failure the progress is hidden but no message is shown.
        activity.hideProgress();
    }

    @Override
    public void a(String s) {
        // The progress is hidden before parsing, so the dialog goes away even if parsing throws.
        activity.hideProgress();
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
            // Unlike AccountsLoginCallback, the message is shown here without an emptiness check.
            ToastUtils.showToast(loginResponse.message);
        } catch (Exception exception) {
        }
    }
}
