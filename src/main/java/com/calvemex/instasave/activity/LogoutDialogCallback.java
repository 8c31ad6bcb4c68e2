/*
 * Dialog callback for the setting screen's logout prompt. b calls MediaStorage.removeAds, opens
 * LoginActivity and finishes the settings activity. c only calls the superclass.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.q;
import com.calvemex.instasave.storage.MediaStorage;

class LogoutDialogCallback extends q {
    final SettingActivity activity;

    LogoutDialogCallback(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        MediaStorage.removeAds();
        activity.startActivity(new Intent(activity.activityContext, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void c(MaterialDialog dialog) {
        super.c(dialog);
    }
}
