// Stands in for the dialog library's MaterialDialog: wraps a platform AlertDialog (a
// ProgressDialog in progress mode).
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;

public class MaterialDialog {
    final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        dialog.cancel();
    }

    /** Safe from any thread: the platform dialog posts to its own thread when needed. */
    public void dismiss() {
        dialog.dismiss();
    }

    /** Sets the progress of a progress dialog. */
    public void a(int progress) {
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setProgress(progress);
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
