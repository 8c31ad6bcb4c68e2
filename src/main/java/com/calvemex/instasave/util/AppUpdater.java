/*
 * Walks the user through an optional app update. checkUpdate either calls the dismiss callback at
 * once or shows a prompt whose listeners receive this updater. startDownload swaps that prompt for
 * a second dialog and starts a DownloadTask thread. The UpdateHandler reads this object's progress
 * and dialog fields to redraw on message 1, and calls installApk on message 2.
 */
package com.calvemex.instasave.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.afollestad.materialdialogs.aj;
import com.calvemex.instag.R;

import java.io.File;

public class AppUpdater {
    private Activity activity;

    /**
     * installApk looks for the downloaded package inside this folder.
     */
    String downloadDir;
    DownloadInfo updateInfo;
    DismissCallback listener;
    com.afollestad.materialdialogs.MaterialDialog dialog;
    boolean cancelled = false;
    /**
     * Latest progress value; UpdateHandler copies it into the dialog when it gets message 1.
     */
    int progress;
    @SuppressLint("HandlerLeak")
    Handler handler = new UpdateHandler(this);

    public AppUpdater(Activity activity, DownloadInfo info) {
        this.activity = activity;
        updateInfo = info;
    }

    private void showUpdateDialog() {
        new com.afollestad.materialdialogs.p(activity)
                .a(aj.LIGHT)
                .a(activity.getString(R.string.new_version) + " V" + updateInfo.fileName)
                .b(TextUtils.isEmpty(updateInfo.label) ? "" : updateInfo.label)
                .c(R.string.update)
                .d(activity.getResources().getColor(R.color.theme))
                .a(new NegativeDialogListener(this))
                .g(R.string.update_no)
                .f(activity.getResources().getColor(R.color.theme))
                .b(new PositiveDialogListener(this))
                .a(false)
                .b()
                .show();
    }

    /**
     * The dialog is stored in the field before the thread starts, because UpdateHandler's message
     * 1 writes progress into it.
     */
    final void startDownload() {
        dialog = new com.afollestad.materialdialogs.p(activity)
                .a(aj.LIGHT)
                .a(activity.getString(R.string.updating))
                .a(false, 100, true)
                .a(new CancelDialogListener(this))
                .b();
        dialog.show();
        runDownloadThread();
    }

    private void runDownloadThread() {
        new DownloadTask(this).start();
    }

    /**
     * The activity finishes first, so it ends even when no file is found and no installer starts.
     * For example, fileName 2.1 means the file 2.1.apk in downloadDir.
     */
    final void installApk() {
        activity.finish();
        File apk = new File(downloadDir, updateInfo.fileName + ".apk");
        if (apk.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // A file URI with the package-archive MIME type hands the file to the system
            // installer.
            install.setDataAndType(Uri.parse("file://" + apk.toString()),
                    "application/vnd.android.package-archive");
            activity.startActivity(install);
        }
    }

    public void checkUpdate(DismissCallback listener) {
        this.listener = listener;
        // A null info or an empty url means there is no update, so the callback, if one was given,
        // runs at once and no dialog appears.
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.url)) {
            if (this.listener != null) this.listener.onDismiss();
        } else {
            showUpdateDialog();
        }
    }
}
