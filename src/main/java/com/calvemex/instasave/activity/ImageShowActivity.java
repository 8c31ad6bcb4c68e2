/*
 * Shows the media list held in MediaStorage as a swipeable pager, starting at the stored index,
 * with a title counter, caption, like and comment counts and a more menu. Page changes and image
 * taps go to helper listener classes, while currentMedia and mediaPosition hold the page being
 * shown and every action reads them. Save, repost and share all resolve a local file first: an
 * existing downloaded or app copy is used, otherwise the file is downloaded to a temp path. Liking
 * flips the local state and count right away, then sends the matching request.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.events.Analytics;
import com.calvemex.instag.R;
import com.calvemex.instasave.touch.MediaAction;
import com.calvemex.instasave.touch.OnActionListener;
import com.calvemex.instasave.adapter.ImageShowAdapter;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.model.ToUserInfo;
import com.calvemex.instasave.model.request.LikeRequest;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.ClipboardHelper;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.util.ScreenUtils;
import com.calvemex.instasave.util.ToastUtils;
import com.calvemex.instasave.view.MoreMenu;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener, OnActionListener {

    /**
     * The three request codes travel through prepareMedia and downloadMedia unchanged and decide
     * in handleMediaAction what is done with the local file.
     */
    private final int SAVE_CODE = 100;
    private final int REPOST_CODE = 101;
    private final int SHARE_CODE = 102;
    private TextView titleText;
    private View titleLayout;
    private ViewPager mediaPager;
    private ImageShowAdapter mediaAdapter;
    private View bottomLayout;
    TextView captionText;
    TextView captionAllText;
    private TextView commentCountText;
    private TextView likeCountText;
    private ImageView likeAddIcon;
    private View likeLayout;
    private View commentLayout;
    private MoreMenu moreMenu;


    /**
     * Index into mediaList of the page shown; currentMedia is the element at this index and the
     * two must change together.
     */
    int mediaPosition;
    MediaModel currentMedia;
    /**
     * A private copy filled from MediaStorage.mediaList, so clearing it in onDestroy leaves the
     * shared list untouched.
     */
    List<MediaModel> mediaList = new ArrayList<MediaModel>();
    /**
     * True while the title bar, bottom bar and caption are shown; flipped only by toggleChrome.
     */
    boolean chromeVisible = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_image_show);
    }

    @Override
    public void initViews() {
        titleText = findView(R.id.tv_title);
        titleLayout = findView(R.id.titleLayout);
        mediaPager = findView(R.id.viewPager);
        bottomLayout = findView(R.id.bottomLayout);
        captionText = findView(R.id.tv_des);
        captionAllText = findView(R.id.tv_des_all);
        likeAddIcon = findView(R.id.iv_like_add);
        commentCountText = findView(R.id.tv_comment_count);
        likeCountText = findView(R.id.tv_like_count);
        likeLayout = findView(R.id.likeLayout);
        commentLayout = findView(R.id.commentLayout);
    }

    @Override
    protected boolean hasAdBanner() {
        return true;
    }

    @Override
    public void bindListeners() {
        mediaPager.setOnPageChangeListener(new ImageShowPageListener(this));
        likeAddIcon.setOnClickListener(this);
        findViewById(R.id.tv_des).setOnClickListener(this);
        findViewById(R.id.tv_des_all).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_profile).setOnClickListener(this);
        findViewById(R.id.likeLayout).setOnClickListener(this);
        findViewById(R.id.commentLayout).setOnClickListener(this);
        findViewById(R.id.bottomLayout).setOnClickListener(this);
        refreshHelper();
    }

    @Override
    public void setupContent() {
        // A missing shared list or an index outside it, for example index 5 with 5 items, closes
        // the screen before any view is bound to media.
        if (MediaStorage.mediaList == null) {
            finish();
            return;
        }
        mediaList.addAll(MediaStorage.mediaList);
        mediaPosition = MediaStorage.currentIndex;
        if (mediaList == null || mediaList.size() == 0 || mediaPosition < 0 || mediaPosition >= mediaList.size()) {
            finish();
            return;
        }

        currentMedia = mediaList.get(mediaPosition);
        mediaAdapter = new ImageShowAdapter(this, mediaList, new ImageShowClickListener(this));
        mediaPager.setAdapter(mediaAdapter);
        // Jumps the pager to the stored index so the first page shown matches currentMedia and the
        // title counter.
        mediaPager.setCurrentItem(mediaPosition);
        refreshInfo();
    }

    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_more:
                if (currentMedia == null) {
                    break;
                }
                // The menu is built on first use and reused, so the same button both opens and
                // closes it.
                if (moreMenu == null) {
                    moreMenu = new MoreMenu(this, this);
                }
                if (moreMenu.isShowing()) {
                    moreMenu.dismiss();
                } else {
                    moreMenu.showAsDropDown(findViewById(R.id.iv_more),
                            -100,
                            -ScreenUtils.dpToPx(getApplicationContext(), 11f));
                }
                break;
            case R.id.iv_profile:
                // Hidden profiles and media without a user do nothing; this case returns rather
                // than breaks, which has the same effect here.
                if (currentMedia == null || currentMedia.user == null) {
                    return;
                }
                Analytics.trackEvent(this, "page_user_detail");
                ToUserInfo userInfo = new ToUserInfo();
                userInfo.userid = currentMedia.user.pk;
                userInfo.username = currentMedia.user.username;
                userInfo.profile = currentMedia.user.profile_pic_url;
                Intent intent = new Intent(activityContext, UserActivity.class);
                intent.putExtra("obj", userInfo);
                startActivity(intent);
                break;
            case R.id.likeLayout:
                if (currentMedia != null) {
                    Analytics.trackEvent(this, "page_likes");
                    // Passes 0 for the likes tab and 1 for the comments tab, matching the tab
                    // choice in LikeAndCommentActivity.
                    openLikeOrComment(0);
                }
                break;
            case R.id.commentLayout:
                if (currentMedia != null) {
                    Analytics.trackEvent(this, "page_comment");
                    openLikeOrComment(1);
                }
                break;
            case R.id.iv_like_add:
                if (currentMedia != null) {
                    // The flag is flipped before sendLikeRequest because that method picks the
                    // like or unlike endpoint from the new value.
                    currentMedia.has_liked = !currentMedia.has_liked;
                    likeAddIcon.setImageResource(currentMedia.has_liked ? R.mipmap.ic_liked : R.mipmap.ic_like_add);
                    Analytics.trackEvent(this, "click_like");
                    sendLikeRequest();
                    if (currentMedia.has_liked) {
                        currentMedia.like_count++;
                    } else {
                        // The count is adjusted locally without waiting for the server; unliking
                        // at 0 would give -1, so it is clamped back to 0, which then hides the
                        // like row.
                        currentMedia.like_count--;
                        if (currentMedia.like_count < 0) {
                            currentMedia.like_count = 0;
                        }
                    }
                    showLikeCount();
                }
                break;
            case R.id.tv_des:
                if (currentMedia != null) {
                    expandCaption();
                }
                break;
            case R.id.tv_des_all:
                // Tapping the expanded caption collapses it back to the short caption view.
                captionText.setVisibility(View.VISIBLE);
                captionAllText.setVisibility(View.GONE);
                break;

        }
    }

    private void openLikeOrComment(int type) {
        Intent intent = new Intent(this, LikeAndCommentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", currentMedia.id);
        // Counts are only sent when positive; the receiving screen falls back to 0 when an extra
        // is absent.
        if (currentMedia.like_count > 0) {
            intent.putExtra("LIKE_COUNT", currentMedia.like_count);
        }
        if (currentMedia.comment_count > 0) {
            intent.putExtra("COMMENT_COUNT", currentMedia.comment_count);
        }
        startActivity(intent);
    }

    /**
     * Looks for an existing copy first in the download path, then in the app path, and only
     * downloads when neither file exists; an empty URL does nothing.
     */
    private void prepareMedia(String url, final int code) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String resultPath = MediaStorage.getDownloadFilePath(url);
        Logger.log("file path = " + resultPath);
        File resultFile = new File(resultPath);
        if (!resultFile.exists()) {
            resultPath = MediaStorage.getAppFilePath(url);
            resultFile = new File(resultPath);
            if (!resultFile.exists()) {
                downloadMedia(url, code);
                return;
            }
        }
        handleMediaAction(resultPath, code);
    }

    private void downloadMedia(final String url, final int code) {
        // Any earlier temp file for this URL is deleted so the download writes a fresh file; the
        // callback receives the same path, URL and code.
        final String savePath = MediaStorage.getTempFilePath(url);
        final File saveFile = new File(savePath);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        new FinalHttp().download(url, savePath, new ImageDownloadCallback(this, savePath, url, code));
    }


    private void shareImage(final String filePath, final String packageName) {
        final File mediaFile = new File(filePath);
        Uri uri = Uri.fromFile(mediaFile);
        // An empty package name opens the system chooser for any app that takes an image; a named
        // package restricts the intent to that app and shows a toast instead when it is not
        // installed.
        if (TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getTitle()));
        } else {
            if (!CommonUtils.isPackageInstalled(getApplication(), packageName)) {
                ToastUtils.showToast(R.string.app_not_Install);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getTitle()));
        }
    }
    /**
     * Receives a local file path and a request code; saving only reports success because the file
     * already exists, share uses the chooser, and repost targets the Instagram package. Video or
     * image is decided from currentMedia at the time of the call.
     */
    final void handleMediaAction(String resultPath, int code) {
        if (code == SAVE_CODE) {
            ToastUtils.showToast(R.string.imagedetail_save_success);
        } else if (code == SHARE_CODE) {
            if (currentMedia.isVideo) {
                shareVideo(resultPath, "");
            } else {
                shareImage(resultPath, "");
            }
        } else if (code == REPOST_CODE) {
            if (currentMedia.isVideo) {
                shareVideo(resultPath, "com.instagram.android");
            } else {
                shareImage(resultPath, "com.instagram.android");
            }
        }
    }

    /**
     * Video media use the video URL and other media the image URL; nothing happens when no page is
     * shown.
     */
    private void performMediaAction(int action) {
        if (currentMedia != null) {
            if (currentMedia.isVideo) {
                prepareMedia(currentMedia.standard_video_url, action);
            } else {
                prepareMedia(currentMedia.standard_image_url, action);
            }
        }
    }

    private void sendLikeRequest() {
        final String url;
        // has_liked already holds the new state here, so true sends a like and false sends an
        // unlike for the same media id.
        if (currentMedia.has_liked) {
            url = "/media/" + currentMedia.id + "/like/?d=0&src=profile";
        } else {
            url = "/media/" + currentMedia.id + "/unlike/";
        }
        MediaStorage.newSignedRequest(url, new LikeRequest(currentMedia.id)).bindTo(this).build().execute(new ImageShowLikeCallback(this));
    }

    final void refreshInfo() {
        // The counter is one-based, so position 2 of 10 pages shows "3/10".
        titleText.setText((mediaPosition + 1) + "/" + mediaAdapter.getCount());
        // The profile button is hidden when the media belongs to the logged-in user, keeping its
        // space with INVISIBLE so the layout does not shift.
        if(currentMedia.user != null && currentMedia.user.pk.equals(LoginUserStore.getUserId())){
            findViewById(R.id.iv_profile).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_profile).setVisibility(View.VISIBLE);
        }
        showLikeCount();

        commentCountText.setText(CommonUtils.formatCount(currentMedia.comment_count));
        commentLayout.setVisibility(View.VISIBLE);

        // A missing caption object and an empty caption text both clear the short caption view.
        if (currentMedia.caption == null || TextUtils.isEmpty(currentMedia.caption.text)) {
            captionText.setText("");
        } else {
            captionText.setText(currentMedia.caption.text);
        }
        likeAddIcon.setImageResource(currentMedia.has_liked ? R.mipmap.ic_liked : R.mipmap.ic_like_add);
    }

    /** The like row is hidden at zero likes and shows the count otherwise. */
    private void showLikeCount() {
        if (currentMedia.like_count == 0) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
            likeCountText.setText(CommonUtils.formatCount(currentMedia.like_count));
        }
    }

    private void expandCaption() {
        // The expansion is queued on the caption view's message queue instead of running now.
        captionText.post(new ImageShowTextRunnable(this));
    }

    final void toggleChrome() {
        // While the full caption is open, a tap only collapses it; otherwise the tap hides or
        // shows the title bar, bottom bar and caption together.
        if (captionAllText.getVisibility() == View.VISIBLE) {
            captionText.setVisibility(View.VISIBLE);
            captionAllText.setVisibility(View.GONE);
        } else {
            if (chromeVisible) {
                chromeVisible = false;
                // INVISIBLE keeps the bars' space so the pager does not resize, while the full
                // caption is always GONE in both branches.
                bottomLayout.setVisibility(View.INVISIBLE);
                captionText.setVisibility(View.INVISIBLE);
                captionAllText.setVisibility(View.GONE);
                titleLayout.setVisibility(View.INVISIBLE);
            } else {
                chromeVisible = true;
                bottomLayout.setVisibility(View.VISIBLE);
                captionText.setVisibility(View.VISIBLE);
                captionAllText.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMediaAction(MediaAction action) {
        if (action == MediaAction.DOWNLOAD) {
            Analytics.trackEvent(this, "click_save");
            refreshHelper();
            performMediaAction(SAVE_CODE);
        } else if (action == MediaAction.REPOST) {
            Analytics.trackEvent(this, "click_repost");
            performMediaAction(REPOST_CODE);
        } else if (action == MediaAction.SHARE) {
            Analytics.trackEvent(this, "click_share");
            performMediaAction(SHARE_CODE);
        } else if (action == MediaAction.COPY_LINK) {
            Analytics.trackEvent(this, "click_copy_link");
            // Copy actions need a link or caption object; otherwise they silently do nothing and
            // show no toast.
            if (currentMedia != null && currentMedia.linkUrl != null) {
                ClipboardHelper.copyToClipboard(currentMedia.linkUrl);
                ToastUtils.showToast(R.string.copy_link_success);
            }
        } else if (action == MediaAction.COPY_CAPTION) {
            Analytics.trackEvent(this, "click_copy_description");
            if (currentMedia != null && currentMedia.caption != null) {
                ClipboardHelper.copyToClipboard(currentMedia.caption.text);
                ToastUtils.showToast(R.string.copy_des_success);
            }
        }

    }

    /**
     * Same flow as shareImage with a video MIME type: empty package opens the chooser, a named one
     * must be installed.
     */
    public void shareVideo(String filePath, String packageName) {
        final File mediaFile = new File(filePath);
        Uri uri = Uri.fromFile(mediaFile);
        if (TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getTitle()));
        } else {
            if (!CommonUtils.isPackageInstalled(getApplication(), packageName)) {
                ToastUtils.showToast(R.string.app_not_Install);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getTitle()));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // Stops video playback in the adapter before the pager's views and references are
            // dropped; any exception here is swallowed.
            if (mediaAdapter != null) {
                mediaAdapter.stopVideo();
                mediaPager.removeAllViewsInLayout();
                mediaPager.destroyDrawingCache();
                mediaPager = null;
                mediaAdapter = null;
            }
            if (mediaList != null) {
                mediaList.clear();
                mediaList = null;
            }
        } catch (Exception e) {

        }
    }
}
