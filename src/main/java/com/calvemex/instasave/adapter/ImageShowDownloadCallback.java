/*
 * Passes the events of an a_2 callback typed on File to an ImageShowAdapter. The no-argument a()
 * shows progress. a(long, long) turns a count/current pair into a percentage for the adapter's
 * progress dialog. a(File) hides progress, commits the temp file and moves it to the download
 * directory, then starts video display. a(Throwable, int, String) hides progress, deletes the file
 * at filePath, shows the image view again and toasts a save failure.
 */
package com.calvemex.instasave.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvemex.instag.R;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.ToastUtils;

import java.io.File;

import net.tsz.afinal.d.a_2;

class ImageShowDownloadCallback extends a_2<File> {
	final ImageShowAdapter adapter;
	final String filePath;
	final ImageView imageView;
	final String url;
	final RelativeLayout layout;
	final ImageView thumbView;
	
	ImageShowDownloadCallback(ImageShowAdapter adapter, String filePath,
			ImageView imageView, String url, RelativeLayout layout, ImageView thumbView) {
				this.adapter = adapter;
				this.filePath = filePath;
				this.imageView = imageView;
				this.url = url;
				this.layout = layout;
				this.thumbView = thumbView;
	}

	@Override
	public void a() {
		super.a();
		adapter.showProgress(imageView, filePath);
	}

	@Override
	public void a(long count, long current) {
		super.a(count, current);
		// current 512 of count 2048 gives round(25.0) = 25. Negative results are not passed to the
		// dialog.
		int progress = Math.round(100.0f * current / count);
		if (progress >= 0 && adapter.progressDialog != null) {
			adapter.progressDialog.setProgress(progress);
		}
	}

	@Override
	public void a(File t) {
		super.a(t);
		adapter.hideProgress();
		// The file is committed and moved using filePath, but the path passed to display is looked
		// up again from url.
		File tempFile = MediaStorage.commitTempFile(filePath);
		MediaStorage.moveFile(tempFile, MediaStorage.downloadDir);
		String downloadFilePath = MediaStorage.getDownloadFilePath(url);
		adapter.startDisplayVideo(downloadFilePath, this.layout, this.thumbView, this.imageView);
	}

	@Override
	public void a(Throwable t, int errorNo, String strMsg) {
		super.a(t, errorNo, strMsg);
		adapter.hideProgress();
		// Removes whatever was written at filePath and makes imageView visible again, so the user
		// can retry from the same cell.
		CommonUtils.deleteFile(filePath);
		imageView.setVisibility(View.VISIBLE);
		ToastUtils.showToast(R.string.imagedetail_save_failed);
	}
}
