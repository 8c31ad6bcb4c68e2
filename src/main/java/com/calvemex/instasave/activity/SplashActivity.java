/*
 * Starts an update check whose result goes to VersionCheckCallback. checkSavedLogin either falls
 * back to the login screen or sends a logout request to SplashLogoutCallback, which carries the
 * saved username and password. login sends a login request answered by SplashLoginCallback.
 * goToLogin replaces this screen with LoginActivity.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.calvemex.base.core.TextEncoder;
import com.calvemex.instag.R;
import com.calvemex.instasave.model.request.LoginRequest;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.PrefsUtil;
import com.calvemex.instasave.util.UpdateChecker;

/**
 * Checks for an update first, then logs the saved user in again, or opens the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void setupContent() {
        new UpdateChecker().checkUpdate(new VersionCheckCallback(this));
    }

    /**
     * A saved user logs out and in again, so the session is a fresh one.
     */
    final void checkSavedLogin() {
        String username = LoginUserStore.getUsername();
        // The password is stored encoded under KEY_PWD, and a malformed value decodes to null.
        // TextUtils.isEmpty treats null and empty alike, so either case sends the user to log in
        // by hand.
        String password = TextEncoder.decode(PrefsUtil.getString("KEY_PWD", ""));
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            goToLogin();
            return;
        }
        MediaStorage.newSignedRequest("/accounts/logout/", new Object()).bindTo(this).build()
                .execute(new SplashLogoutCallback(this, username, password));
    }

    final void login(String username, String password) {
        MediaStorage.newSignedRequest("/accounts/login/", new LoginRequest(username, password)).bindTo(this).build()
                .execute(new SplashLoginCallback(this, password));
    }

    final void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finished so that Back from the login screen does not return to the splash.
        finish();
    }
}
