/*
 * On click, makes the captured overlay visible again and then pauses the ImagesAdapter's
 * videoPlayer when one exists. With no player, only the overlay changes.
 */
package com.calvemex.instasave.adapter;

import android.view.View;
import android.widget.ImageView;

class ImagesOverlayListener implements View.OnClickListener {
	final ImagesAdapter adapter;
	final ImageView overlay;
	
	ImagesOverlayListener(ImagesAdapter adapter, ImageView overlay) {
		this.adapter = adapter;
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {
		//stop video and show overlay
		overlay.setVisibility(View.VISIBLE);
		if(adapter.videoPlayer != null) adapter.videoPlayer.pause();
	}
}
