/*
 * When the callback passed to checkUpdate is dismissed, it continues the splash flow by calling
 * checkSavedLogin on the activity held by the VersionCheckCallback.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.util.DismissCallback;

class UpdateDialogCallback implements DismissCallback {
    final VersionCheckCallback checker;

    UpdateDialogCallback(VersionCheckCallback versionCheckCallback) {
        this.checker = versionCheckCallback;
    }

    @Override
    public void onDismiss() {
        checker.activity.checkSavedLogin();
    }
}
