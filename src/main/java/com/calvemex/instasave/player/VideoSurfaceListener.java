/*
 * Links a VideoTexturePlayer's TextureView to playback. When the surface becomes available, it
 * calls startPlayback with the player's videoPath, skipping a null or empty path; size changes and
 * frame updates are ignored.
 */
package com.calvemex.instasave.player;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.TextureView;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final VideoTexturePlayer player;

    VideoSurfaceListener(VideoTexturePlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (!TextUtils.isEmpty(player.videoPath)) {
            player.startPlayback(surfaceTexture, player.videoPath);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when the
        // surface is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
