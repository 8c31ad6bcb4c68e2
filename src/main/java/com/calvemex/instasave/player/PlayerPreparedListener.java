/*
 * Handles MediaPlayer preparation for a VideoTexturePlayer: it starts playback once when autoPlay
 * is set, clears autoPlay so a later prepare doesn't start it again, and marks the player
 * prepared.
 */
package com.calvemex.instasave.player;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoTexturePlayer player;

    PlayerPreparedListener(VideoTexturePlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.player.autoPlay) {
            player.mediaPlayer.start();
            player.autoPlay = false;
        }
        player.prepared = true;
    }
}
