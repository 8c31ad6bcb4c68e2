/*
 * Captures a cell's layout, thumbnail, play view and MediaModel when it is created, and on each
 * tap passes all four to ImageShowAdapter.imageViewClicked. The adapter therefore gets the views
 * and item this listener was built for.
 */
package com.calvemex.instasave.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvemex.instasave.model.MediaModel;

class ImageShowItemListener implements View.OnClickListener {
	final ImageShowAdapter adapter;
	final RelativeLayout layout;
	final ImageView thumbView;
	final ImageView playView;
	final MediaModel model;
	
	ImageShowItemListener(ImageShowAdapter adapter, RelativeLayout layout, ImageView thumbView,
			ImageView playView, MediaModel model) {
				this.adapter = adapter;
				this.layout = layout;
				this.thumbView = thumbView;
				this.playView = playView;
				this.model = model;
	}

	@Override
	public void onClick(View v) {
		adapter.imageViewClicked(this.layout, this.thumbView, this.playView, this.model);
	}
}
