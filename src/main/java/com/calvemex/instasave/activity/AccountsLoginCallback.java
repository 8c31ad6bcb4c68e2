/*
 * Handles the reply to a login sent from the accounts screen. On success it gives the returned
 * user the password captured at construction, saves that user, calls finishAll on the application
 * and opens MainActivity.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.calvemex.instasave.WYApplication;
import com.calvemex.instasave.model.response.LoginResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.ToastUtils;

class AccountsLoginCallback extends com.d.a.a.b.c_2 {
    final AccountsActivity activity;
    final String password;

    AccountsLoginCallback(AccountsActivity accountsActivity, String password) {
        super();
        this.activity = accountsActivity;
        this.password = password;
    }

    @Override
    public void a(a.h request, Exception exception) {
    }

    @Override
    public void a(String s) {
        Logger.log("http  LOGIN==" + s);
        try {
            // If the reply fails to parse, or a success reply has no logged_in_user, control ends
            // in the catch below and the screen stays as it is.
            LoginResponse loginResponse = JsonUtil.fromJson(s, LoginResponse.class);
            if (loginResponse.isSucc()) {
                loginResponse.logged_in_user.setPassword(password);
                LoginUserStore.saveUser(loginResponse.logged_in_user);
                // Unlike LoginRequestCallback, this path does not call addOrReplaceUser, and it
                // calls finishAll instead of finishing only this activity.
                WYApplication.getInstance().finishAll();
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else if (!TextUtils.isEmpty(loginResponse.message)) {
                ToastUtils.showToast(loginResponse.message);
            }
        } catch (Exception exception) {
        }
    }
}
