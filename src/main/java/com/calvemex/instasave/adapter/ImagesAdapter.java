/*
 * Pages through already downloaded items, each shown as a screen-wide square image read from its
 * local file, with a play icon on videos. Like the online viewer, it inflates and caches every
 * page on the first instantiateItem, keeps a single VideoTexturePlayer, and releases it whenever a
 * page is instantiated. Nothing is fetched from the network.
 */
package com.calvemex.instasave.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.model.DownloadedModel;
import com.calvemex.instasave.util.ScreenUtils;
import com.calvemex.instasave.player.VideoTexturePlayer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 已下载图片查看的适配器
 */
public class ImagesAdapter extends PagerAdapter {
    /**
     * Screen width in pixels, used as the square side of each page.
     */
    int itemSize = 0;
    private List<DownloadedModel> downloadedList;
    private Context context;
    private View.OnClickListener clickListener;

    public ImagesAdapter(Context context, List<DownloadedModel> downloadedList, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.itemSize = ScreenUtils.getScreenWidth(context.getApplicationContext());
        this.downloadedList = downloadedList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached for when the page returns.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return downloadedList == null ? 0 : downloadedList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Filled once from downloadedList as it stood on the first instantiateItem call.
     */
    private HashMap<Integer, View> views;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (views == null) {
            //加载布局
            views = new HashMap<>();
            for (int i = 0; i < downloadedList.size(); i++) {

                DownloadedModel tempModel = downloadedList.get(i);

                View tempView = LayoutInflater.from(context).inflate(R.layout.adapter_image_show, null);
                tempView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                tempView.findViewById(R.id.rootLayout).setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
                tempView.setOnClickListener(clickListener);
                RelativeLayout videoLayout = (RelativeLayout) tempView.findViewById(R.id.videoLayout);
                ImageView showImage = (ImageView) tempView.findViewById(R.id.iv_show);
                ImageView playImage = (ImageView) tempView.findViewById(R.id.iv_video);
                videoLayout.setOnClickListener(clickListener);
                showImage.setOnClickListener(clickListener);
                //加载图片
                if (tempModel.filePath == null || !new File(tempModel.filePath).exists()) {
                    // A null path or a missing file leaves the page black; such items get no video
                    // listeners even if they are videos, and the play icon keeps its layout
                    // default.
                    showImage.setBackgroundColor(context.getResources().getColor(R.color.black));
                } else {
                    Glide.with(context).load(new File(tempModel.filePath))
                            .into(showImage);
                    // 判断是否是视频
                    if (tempModel.type == 1) {
                        // Type 1 marks a video; its play icon and its video area get dedicated
                        // listeners in place of the shared one.
                        playImage.setVisibility(View.VISIBLE);
                        playImage.setOnClickListener(new ImagesItemListener(this, videoLayout, showImage, playImage, tempModel));
                        videoLayout.setOnClickListener(new ImagesOverlayListener(this, playImage));
                    } else {
                        playImage.setVisibility(View.GONE);
                    }
                }
                views.put(i, tempView);
            }
        }
        View view = views.get(position);
        // Only detached cached views are added, since a view that already has a parent cannot be
        // added again.
        if (view.getParent() == null) {
            container.addView(view);
        }

        // 释放播放器
        if (videoPlayer != null) {
            // Each instantiateItem call stops playback and restores the last video's play icon.
            videoPlayer.release();
            videoPlayer = null;
            if (currentImage != null) {
                currentImage.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    VideoTexturePlayer videoPlayer;
    private ImageView currentImage;

    void imageViewClicked(RelativeLayout videoLayout, ImageView showImage, ImageView playImage,
                          String filePath) {
        // 判断本地是否有文件, 有就直接播放
        if (new File(filePath).exists()) {
            // When the file is gone nothing happens; there is no download fallback here.
            showVideo(filePath, videoLayout, showImage, playImage);
        }
    }

    private void showVideo(String filePath, RelativeLayout videoLayout, ImageView showImage, ImageView playImage) {
        // The previous player is released first, so at most one exists.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // Kept so that instantiateItem can show this play icon again after releasing the player.
        this.currentImage = playImage;
        videoLayout.setVisibility(View.VISIBLE);
        showImage.setVisibility(View.GONE);
        playImage.setVisibility(View.GONE);
        videoPlayer = new VideoTexturePlayer(this.context, videoLayout, filePath, true);
    }

    /**
     * 停止视频
     */
    public void stopVideo() {
        if (videoPlayer != null) {
            // Releases the player but leaves the video layout and icons as they are.
            videoPlayer.release();
        }
    }

}
