/*
 * Follows one image download for the image viewer. The no-argument a shows the progress dialog.
 * The File overload moves the committed temporary file into the download directory and passes the
 * final path and code to handleMediaAction. The failure overload deletes the file at filePath and
 * shows a save-failed toast. Each override calls the superclass first.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instag.R;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.ToastUtils;

import java.io.File;

class ImageDownloadCallback extends net.tsz.afinal.d.a_2<File> {
    final ImageShowActivity activity;
    final String filePath;
    final String url;
    /**
     * code is only passed on to handleMediaAction, together with the saved path.
     */
    final int code;

    ImageDownloadCallback(ImageShowActivity activity, String filePath, String url, int code) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.url = url;
        this.code = code;
    }

    @Override
    public void a() {
        super.a();
        activity.showProgressDialog(false);
    }

    @Override
    public void a(long count, long current) {
        super.a(count, current);
    }

    @Override
    public void a(File file) {
        super.a(file);
        activity.hideProgress();
        // commitTempFile is applied to filePath and its result is moved into downloadDir. The path
        // then passed to the activity is derived from url, not from filePath.
        MediaStorage.moveFile(MediaStorage.commitTempFile(filePath), MediaStorage.downloadDir);
        activity.handleMediaAction(MediaStorage.getDownloadFilePath(url), code);
    }

    @Override
    public void a(Throwable throwable, int i, String s) {
        super.a(throwable, i, s);
        activity.hideProgress();
        // Removes whatever was written at filePath so that no partial file stays behind.
        CommonUtils.deleteFile(filePath);
        ToastUtils.showToast(R.string.imagedetail_save_failed);
    }
}
