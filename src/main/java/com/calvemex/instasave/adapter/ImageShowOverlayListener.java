/*
 * On click, makes the captured overlay visible again and then pauses the adapter's videoPlayer
 * when one exists. With no player, it only shows the overlay.
 */
package com.calvemex.instasave.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageShowOverlayListener implements View.OnClickListener {
	final ImageShowAdapter adapter;
	final ImageView overlay;
	
	ImageShowOverlayListener(ImageShowAdapter adapter, ImageView overlay) {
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
