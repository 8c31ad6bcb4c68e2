/*
 * Tracks one file download for DownloadingFragment. Progress and result are written into the
 * shared LoadInfo, and a message is then posted to the fragment's handler so the list redraws. On
 * completion, the info is removed from the fragment and the file is moved to
 * MediaStorage.downloadDir. On error, a reply with a particular message and an existing file is
 * treated as a finished download; any other error deletes the file and sets loadState to 1.
 */
package com.calvemex.instasave.activity.fragment;

import android.text.TextUtils;

import com.calvemex.instasave.model.LoadInfo;
import com.calvemex.instasave.storage.MediaStorage;

import java.io.File;

class DownloadCallback extends net.tsz.afinal.d.a_2<File> {
    final DownloadingFragment fragment;
    final File file;
    final LoadInfo info;
    final String path;
    DownloadCallback(DownloadingFragment fragment,File file,LoadInfo info,String path){
        this.fragment = fragment;
        this.file = file;
        this.info = info;
        this.path = path;
    }
    public void a(long count, long current) {
        super.a(count, current);
        // The division is done on longs, so count must be non-zero and the fraction is truncated
        // before rounding; for example, current 300 of count 1000 gives 30000 / 1000 = 30.
        info.progress = Math.round(100 * current / count);
        fragment.handler.sendEmptyMessage(0);
    }

    public void a(File file) {
        super.a(file);
        info.loadState = 4;
        fragment.removeLoadInfo(info);
        fragment.handler.sendEmptyMessage(1);
        MediaStorage.moveFile(file,MediaStorage.downloadDir);
    }

    public void a(Throwable throwable, int errorNo, String strMsg) {
        super.a(throwable, errorNo, strMsg);
        // This message, with the file still on disk, is taken as success, and the same completion
        // steps run as in the success overload.
        if (!TextUtils.isEmpty(strMsg) && file.exists() && "maybe you have download complete".equals(strMsg)) {
            info.progress = 100;
            info.loadState = 4;
            fragment.removeLoadInfo(info);
            MediaStorage.moveFile(file,MediaStorage.downloadDir);
        } else {
            fragment.deleteFile(info);
            info.loadState = 1;
        }
        fragment.handler.sendEmptyMessage(0);
    }
}
