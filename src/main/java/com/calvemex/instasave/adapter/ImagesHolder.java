/*
 * Caches a downloaded-file cell's square image and video icon for ImagesAdapter2 view reuse.
 */
package com.calvemex.instasave.adapter;

import android.widget.ImageView;

import com.calvemex.instasave.view.SquareImage;

class ImagesHolder {
	SquareImage image;
	ImageView videoIcon;
	
	final ImagesAdapter2 adapter;
	ImagesHolder(ImagesAdapter2 adapter) {
		this.adapter = adapter;
	}
}
