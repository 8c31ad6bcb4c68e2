/*
 * Captures a cell's layout, thumbnail, play view and DownloadedModel. On click it passes the three
 * views and the model's filePath to ImagesAdapter.imageViewClicked. filePath is read at click
 * time, so changes made to the model after creation are seen.
 */
package com.calvemex.instasave.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvemex.instasave.model.DownloadedModel;

class ImagesItemListener implements View.OnClickListener {
	final ImagesAdapter adapter;
	final RelativeLayout layout;
	final ImageView thumbView;
	final ImageView playView;
	final DownloadedModel model;
	
	ImagesItemListener(ImagesAdapter adapter, RelativeLayout layout, ImageView thumbView,
			ImageView playView, DownloadedModel model) {
				this.adapter = adapter;
				this.layout = layout;
				this.thumbView = thumbView;
				this.playView = playView;
				this.model = model;
	}

	@Override
	public void onClick(View v) {
		adapter.imageViewClicked(this.layout, this.thumbView, this.playView, this.model.filePath);
	}
}
