/*
 * Handles the splash version check. It reads changelog, versionShort, installUrl and version from
 * the response JSON. If version parses to a number above the installed version code, it starts an
 * AppUpdater whose dismissal resumes the flow. Otherwise, and on any failure, it calls
 * checkSavedLogin directly.
 */
package com.calvemex.instasave.activity;

import org.json.JSONObject;

import com.calvemex.instasave.util.AppUpdater;
import com.calvemex.instasave.util.AppVersionUtils;
import com.calvemex.instasave.util.DownloadInfo;
import com.calvemex.instasave.util.UpdateCallback;

class VersionCheckCallback implements UpdateCallback {
    final SplashActivity activity;

    VersionCheckCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onFailure() {
        activity.checkSavedLogin();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing changelog, versionShort or installUrl throws, and the outer catch then
            // handles it like a version that is not newer.
            String changelog = json.getString("changelog");
            String versionShort = json.getString("versionShort");
            String installUrl = json.getString("installUrl");
            // Example: a version of "12" against an installed 11 offers the update, while a
            // non-numeric version stays 0 and is compared as 0.
            int versionCode = 0;
            try {
                versionCode = Integer.parseInt(json.getString("version"));
            } catch (Exception e) {
                // keep 0 when the version is not a number
            }
            if (versionCode > AppVersionUtils.getAppVersion(activity.getApplicationContext())) {
                DownloadInfo downloadInfo = new DownloadInfo(installUrl, versionShort, changelog);
                new AppUpdater(activity, downloadInfo).checkUpdate(new UpdateDialogCallback(this));
                return;
            }
            activity.checkSavedLogin();
        } catch (Exception e) {
            activity.checkSavedLogin();
        }
    }
}
