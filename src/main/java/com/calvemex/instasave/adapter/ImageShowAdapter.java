/*
 * Pages through media items in a ViewPager, drawing each one as a screen-wide square image, with a
 * play icon on videos. On the first instantiateItem every page is inflated and cached by index;
 * later calls only attach the cached view and release any running player. imageViewClicked plays a
 * video from a local copy in the download or app folder, or else downloads it to a temporary path
 * while a progress dialog is shown. A single VideoTexturePlayer is kept at a time.
 */
package com.calvemex.instasave.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.ScreenUtils;
import com.calvemex.instasave.player.VideoTexturePlayer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 图片查看的适配器
 */
public class ImageShowAdapter extends PagerAdapter {
    /**
     * Screen width in pixels, used for both sides of each page's root layout.
     */
    int itemSize = 0;
    private List<MediaModel> mediaList;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Shared by showProgress, hideProgress and cleanupFailedDownload; null means the next
     * showProgress builds a new dialog.
     */
    ProgressDialog progressDialog;

    public ImageShowAdapter(Context context, List<MediaModel> mediaList, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.itemSize = ScreenUtils.getScreenWidth(context.getApplicationContext());
        this.mediaList = mediaList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the views cache and is attached again when its page
        // comes back.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Built once from mediaList as it was on the first instantiateItem call; pages are then looked
     * up by index.
     */
    private HashMap<Integer, View> views;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (views == null) {
            //加载布局
            views = new HashMap<>();
            // Every page is inflated and starts its image load here, not only the pages the pager
            // asks for.
            for (int i = 0; i < mediaList.size(); i++) {

                MediaModel tempModel = mediaList.get(i);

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
                if (TextUtils.isEmpty(tempModel.standard_image_url)) {
                    // With no image URL the page is left black instead of loading anything.
                    showImage.setBackgroundColor(context.getResources().getColor(R.color.black));
                } else {
                    Glide.with(context)
                            .load(tempModel.standard_image_url).into(showImage);
                }
                // 判断是否是视频
                if (tempModel.isVideo) {
                    playImage.setVisibility(View.VISIBLE);
                    // Videos give the play icon and the video area their own listeners, replacing
                    // the shared clickListener set on videoLayout above.
                    playImage.setOnClickListener(new ImageShowItemListener(this, videoLayout, showImage, playImage, tempModel));
                    videoLayout.setOnClickListener(new ImageShowOverlayListener(this, playImage));
                } else {
                    playImage.setVisibility(View.GONE);
                }
                views.put(i, tempView);
            }
        }
        View view = views.get(position);
        // The cached view may still be attached, and adding a view that already has a parent
        // throws IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }

        // 释放播放器
        if (videoPlayer != null) {
            // Each instantiateItem call stops the playing video and shows its play icon again.
            videoPlayer.release();
            videoPlayer = null;
            if (currentImage != null) {
                currentImage.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    // 视频下载
    net.tsz.afinal.d.c_2<File> loadTask;
    /**
     * A new client is created for each download, replacing this reference.
     */
    private net.tsz.afinal.FinalHttp fileLoader;

    // 判断是否需要重新下载资源, 图片不需要
    void imageViewClicked(RelativeLayout videoLayout, ImageView showImage, ImageView playImage,
                           MediaModel mediaModel) {

        String url = mediaModel.standard_video_url;
        // Items without a video URL do nothing here.
        if (!TextUtils.isEmpty(url)) {
            // 判断本地是否有文件 有就直接获取,没有就下载
            String filePath = MediaStorage.getDownloadFilePath(url);
            // The download folder is checked first, then the app folder; only when neither file
            // exists is the video fetched to the temporary path, and the method then returns
            // without playing.
            if (!new File(filePath).exists()) {
                filePath = MediaStorage.getAppFilePath(url);
                if (!new File(filePath).exists()) {
                    downloadAndShow(url, MediaStorage.getTempFilePath(url), videoLayout, showImage, playImage);
                    return;
                }
            }
            startDisplayVideo(filePath, videoLayout, showImage, playImage);

        }
    }

    VideoTexturePlayer videoPlayer;
    private ImageView currentImage;

    void startDisplayVideo(String filePath, RelativeLayout videoLayout, ImageView showImage, ImageView playImage) {
        // The earlier player is released before a new one replaces it.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // Remembered so that instantiateItem can bring this play icon back after releasing the
        // player.
        this.currentImage = playImage;
        videoLayout.setVisibility(View.VISIBLE);
        showImage.setVisibility(View.GONE);
        playImage.setVisibility(View.GONE);
        videoPlayer = new VideoTexturePlayer(this.context, videoLayout, filePath, true);
    }

    private void downloadAndShow(String url, String targetFile, RelativeLayout videoLayout, ImageView showImage, ImageView playImage) {

        this.fileLoader = new net.tsz.afinal.FinalHttp();
        // The callback receives the temporary path, the views and the URL, and the returned task
        // is kept in loadTask.
        this.loadTask = this.fileLoader.download(url, targetFile,
                new ImageShowDownloadCallback(this, targetFile, playImage, url, videoLayout, showImage));

    }

    /**
     * 停止视频
     */
    public void stopVideo() {
        if (videoPlayer != null) {
            // Releases the player without touching the views, so the video layout stays as it was.
            videoPlayer.release();
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress(final ImageView playImage, final String filePath) {
        // The dialog is built only when progressDialog is null; later calls show it again until
        // cleanupFailedDownload clears it. The cancel listener takes this call's view and path.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.progress_dialog);
            progressDialog.setMessage("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new ImageShowCancelListener(this, playImage, filePath));
        } else {
            progressDialog.setOnCancelListener(new ImageShowCancelListener(this, playImage, filePath));
            progressDialog.show();
        }
    }

    //隐藏进度条
    final void hideProgress() {
        // Does nothing when there is no dialog or it is hidden; the progress is reset to 0 and the
        // dialog is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(0);
            progressDialog.dismiss();
        }
    }

    // 删除下载失败的文件
    final void cleanupFailedDownload(ImageView playImage, String filePath) {
        // Brings the play icon back so the video can be started again.
        playImage.setVisibility(View.VISIBLE);
        progressDialog = null;
        // An empty path skips deletion, and any exception from the file check or the delete is
        // printed, not rethrown.
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();//删除失败的文件
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
