/*
 * Plays a video file path inside a TextureView placed in a RelativeLayout container. The
 * constructor replaces the container's children with the TextureView. When the TextureView's
 * surface appears, VideoSurfaceListener calls startPlayback, which builds a looping MediaPlayer on
 * that surface, and PlayerPreparedListener starts playback if autoPlay is set. videoPath,
 * mediaPlayer, autoPlay and prepared are package fields that those two listeners read and write.
 * pause and release both check for a missing player, so either can be called before one exists.
 */
package com.calvemex.instasave.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VideoTexturePlayer {
    private Context context;
    private View container;
    String videoPath;
    MediaPlayer mediaPlayer;
    private TextureView textureView;
    /**
     * The field initializer runs before the constructor body, so this listener already exists when
     * setupTextureView registers it.
     */
    TextureView.SurfaceTextureListener surfaceListener = new VideoSurfaceListener(this);
    boolean autoPlay = false;
    boolean prepared = false;

    public VideoTexturePlayer(Context context, View container, String videoPath, boolean autoPlay) {
        this.context = context;
        this.container = container;
        this.videoPath = videoPath;
        this.autoPlay = autoPlay;
        // Runs after the fields are set, because the surface listener it registers reads videoPath
        // and the player's autoPlay.
        setupTextureView();
    }

    /**
     * Called once the surface exists, releasing any earlier player. prepare() blocks until done;
     * any exception is printed, releases the new player and leaves prepared false.
     */
    final void startPlayback(SurfaceTexture surfaceTexture, String dataSource) {
        release();
        try {
            prepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.seekTo(0);
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * Casts container to RelativeLayout, so any other view type throws ClassCastException.
     * Existing children are removed first, so the new full-size TextureView is the container's
     * only child.
     */
    private void setupTextureView() {
        textureView = new TextureView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(params);
        textureView.setSurfaceTextureListener(surfaceListener);
        ((RelativeLayout) container).removeAllViews();
        ((RelativeLayout) container).addView(textureView);
    }

    /**
     * Does nothing when there is no player or it isn't playing; errors from pause are printed, not
     * thrown.
     */
    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewinds and stops a playing player, then releases it and clears the field, so a second call
     * finds null and does nothing. Only IllegalStateException is caught.
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
