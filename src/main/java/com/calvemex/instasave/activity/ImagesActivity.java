/*
 * Shows the downloaded media list from MediaStorage in a pager starting at the stored index, with
 * a title counter and a back button. The pager's adapter is built in setupContent but attached
 * through a delayed runnable on a handler, which onDestroy cancels. Taps toggle the title bar
 * through toggleChrome.
 */
package com.calvemex.instasave.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.ImagesAdapter;
import com.calvemex.instasave.model.DownloadedModel;
import com.calvemex.instasave.storage.MediaStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through MediaStorage.downloadedList, starting at MediaStorage.downloadedIndex.
 */
public class ImagesActivity extends BaseActivity {

    private TextView titleText;
    private View titleLayout;
    ViewPager pager;
    ImagesAdapter adapter;

    /**
     * Index of the page shown in items; updateCounter reads it.
     */
    int position;
    List<DownloadedModel> items = new ArrayList<DownloadedModel>();

    private boolean chromeVisible = true;

    /**
     * Owns the delayed pager setup so onDestroy can cancel it with removeCallbacksAndMessages.
     */
    private Handler handler = new Handler();


    final void updateCounter() {
        // One-based counter: position 0 of 4 items shows "1/4".
        titleText.setText((position + 1) + "/" + adapter.getCount());
    }

    final void toggleChrome() {
        if (chromeVisible) {
            chromeVisible = false;
            titleLayout.setVisibility(View.INVISIBLE);
        } else {
            chromeVisible = true;
            titleLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_images);
    }

    @Override
    public void initViews() {
        titleText = findView(R.id.tv_title);
        titleLayout = findView(R.id.titleLayout);

        pager = findView(R.id.viewPager);
    }

    @Override
    protected boolean hasAdBanner() {
        return true;
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new ImagesBackClickListener(this));
        pager.setOnPageChangeListener(new ImagesPageChangeListener(this));
    }

    @Override
    public void setupContent() {
        if (MediaStorage.downloadedList == null) {
            finish();
            return;
        }
        items.addAll(MediaStorage.downloadedList);
        position = MediaStorage.downloadedIndex;
        // An index outside the list, for example 4 of 4 items, closes the screen before the
        // adapter is built.
        if (items == null || items.size() == 0 || position < 0 || position >= items.size()) {
            finish();
            return;
        }
        adapter = new ImagesAdapter(this, items, new ImagesRefreshClickListener(this));
        // The pager setup is deferred by 100 ms through the handler rather than done inline.
        handler.postDelayed(new ImagesInitRunnable(this), 100);
    }


    @Override
    protected void onDestroy() {
        // Drops the pending pager setup, stops video playback and drops references. Any exception
        // during teardown is swallowed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        try {
            if (adapter != null) {
                adapter.stopVideo();
                pager.removeAllViewsInLayout();
                pager.destroyDrawingCache();
                pager = null;
                adapter = null;
            }
            if (items != null) {
                items.clear();
                items = null;
            }
        } catch (Exception e) {

        }
    }
}
