/*
 * When the progress dialog is cancelled, asks the adapter to clean up the image view and partial
 * file, calls e() on the adapter's loadTask if there is one, and shows the save-failed toast.
 */
package com.calvemex.instasave.adapter;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.calvemex.instag.R;
import com.calvemex.instasave.util.ToastUtils;

class ImageShowCancelListener implements DialogInterface.OnCancelListener {
	final ImageShowAdapter adapter;
	final ImageView imageView;
	final String filePath;
	
	ImageShowCancelListener(ImageShowAdapter adapter, ImageView imageView, String filePath) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.filePath = filePath;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		adapter.cleanupFailedDownload(imageView, filePath);
		if (adapter.loadTask != null) {
			adapter.loadTask.e();
		}
		ToastUtils.showToast(R.string.imagedetail_save_failed);
	}
}
