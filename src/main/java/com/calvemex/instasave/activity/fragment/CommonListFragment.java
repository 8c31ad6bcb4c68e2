/*
 * Shows one media feed in a list with refresh, paging and multi-select download. newInstance
 * stores type, tag and title; initView reads the type, and initData maps it to a feed path and
 * title, creates the ImageShowAdapter2, posts a PostInitRunnable and sets the toolbar. loadData
 * builds the URL from feedPath, loadType and maxId and sends it with CommonListCallback, and
 * onDataLoaded takes the result: loadType 0 replaces the list and 1 appends to it. Selection mode
 * swaps the title and toolbar buttons, and downloading queues the selected items and opens
 * DownloadActivity.
 */
package com.calvemex.instasave.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.events.Analytics;
import com.calvemex.instag.R;
import com.calvemex.instasave.activity.BaseActivity;
import com.calvemex.instasave.activity.DownloadActivity;
import com.calvemex.instasave.activity.SearchActivity;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.player.DownloadQueue;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.touch.OnIndexChangeListener;
import com.calvemex.instasave.util.CommonUtils;
import com.calvemex.instasave.util.ToastUtils;
import com.calvemex.instasave.view.LoadMoreListener;
import com.calvemex.instasave.view.RefreshLayout;

import java.util.List;

public class CommonListFragment extends BaseFragment implements
        OnRefreshListener, View.OnClickListener,OnIndexChangeListener,LoadMoreListener{
	private Context context;
	RefreshLayout refreshLayout;
	private ListView listView;
	private TextView titleView;
	private View chooseLayout;
	private View searchLayout;
	private View downloadLayout;
	private View cancelChooseLayout;
	private ImageShowAdapter2 adapter;
	/**
	 * 0 means the next result replaces the list (first page or refresh); 1 means it is appended
	 * (load more).
	 */
	private int loadType = 0;
	/**
	 * Paging cursor sent as max_id when loadType is 1; onRefresh and initFeedParams reset it to
	 * empty. It is package-visible, and an empty value turns load-more off in onDataLoaded.
	 */
	String maxId = "";
	private String title = "";
	/**
	 * 0 timeline, 1 popular, 2 liked, 4 tag; any other value leaves feedPath empty.
	 */
	private int feedType = 0;
	private String feedPath = "";

	public static CommonListFragment newInstance(int type, String tag,
			String title) {
		CommonListFragment fragment = new CommonListFragment();
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putString("tag", tag);
		data.putString("title", title);
		fragment.setArguments(data);
		return fragment;
	}


	/**
	 * hasMore is the caller's flag that another page exists; load-more stays on only when it is
	 * true and maxId is non-empty.
	 */
	final void onDataLoaded(List<MediaModel> models, boolean hasMore) {
	    if (loadType == 0) {
	        // An empty first page leaves the old rows in place and stops paging.
	        if (models == null || models.size() == 0) {
	            refreshLayout.setCanLoadMore(false);
                return;
            }

	        adapter.models = models;
	        adapter.updateRowCount();
	        adapter.notifyDataSetChanged();
	        // With no further page or no cursor, load-more is turned off.
	        if (!hasMore || TextUtils.isEmpty(maxId)) {
	            refreshLayout.setCanLoadMore(false);
	            return;
	        }
	        // A first page shorter than 10 rows asks for the next page at once: for example 6
	        // items with a cursor triggers onLoadMore, which sets loadType to 1, so that result is
	        // appended.
	        if (models.size() < 10) {
	            onLoadMore();
	        }
	        refreshLayout.setCanLoadMore(true);
	    } else {
	        // A load-more result first ends the loading indicator, even when the page is empty.
	        refreshLayout.setLoading(false);
	        if (models == null || models.size() == 0) {
	            refreshLayout.setCanLoadMore(false);
                return;
            }
	        adapter.models.addAll(models);
	        adapter.updateRowCount();
            adapter.notifyDataSetChanged();
	        // An appended page turns load-more off when paging ends but never turns it back on.
	        if (!hasMore || TextUtils.isEmpty(maxId)) {
                refreshLayout.setCanLoadMore(false);
            }
	    }
	}


    private void initFeedParams() {
        title = "";
        maxId = "";
        loadType = 0;
        // Title, cursor and loadType are reset before the path is chosen, so the next load
        // replaces the list.
        switch (feedType) {
        case 0:// time line
            feedPath = "/feed/timeline/";
            title = getString(R.string.my_feed);
            break;
        case 1:// popular
            feedPath = "/feed/popular/";
            title = getString(R.string.hot_title);
            break;
        case 2:// liked
            feedPath = "/feed/liked/";
            title = getString(R.string.mylike);
            break;
        case 4:// tag
            // The tag from the arguments goes into the path as given; for example tag "cats" gives
            // "/feed/tag/cats/".
            feedPath = "/feed/tag/" + getArguments().getString("tag") + "/";
            title = getArguments().getString("title");
            break;
        default:
            break;
        }
    }

    /**
     * Switches the title and toolbar between normal and selection mode. Selection always opens
     * showing a count of 0, and onSelectedCountChanged updates it later.
     */
    private void updateSelectionUi() {
        if (adapter.selectMode) {
            titleView.setText("0 " + getString(R.string.download_selected_count));
            chooseLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            cancelChooseLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(title);
            chooseLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
            cancelChooseLayout.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new ImageShowAdapter2(context, this);
        listView.setAdapter(adapter);
        refreshLayout.post(new PostInitRunnable(this));
    }

    private void downloadSelected() {
        // With nothing selected, only a toast is shown.
        if (adapter == null || adapter.selectedList == null || adapter.selectedList.size() <= 0) {
            ToastUtils.showToast(R.string.download_nochoose);
            return;
        }

        Analytics.trackEvent(getActivity(), "click_download");
        // Selected items are queued before DownloadActivity opens; the host must be a BaseActivity
        // for the refreshHelper call.
        DownloadQueue.addMedia(adapter.selectedList);
        startActivity(new Intent(getActivity(), DownloadActivity.class));
        ((BaseActivity) getActivity()).refreshHelper();
        // After clearing, selection mode stays on, and the title count is reset through
        // onSelectedCountChanged with the new list size.
        adapter.clearSelection();
        adapter.selectMode = true;
        onSelectedCountChanged(adapter.selectedList.size());
    }

	final void loadData() {
        if (isActivityFinished()) {
            return;
        }

        Logger.log("http loadData loadType==" + loadType);
        // Example: the first timeline load gives "/feed/timeline/?ranked_content=true"; a later
        // page with maxId "abc" gives "/feed/timeline/?max_id=abc&ranked_content=true".
        String url = feedPath + (loadType == 0 ? "?ranked_content=true" : "?max_id=" + maxId + "&ranked_content=true");
        // The popular feed is requested with no query parameters, so a load-more there requests
        // the same path again.
        if (feedType == 1) {
            url = feedPath;
        }
        MediaStorage.newApiRequest(url)
                .bindTo(this)
                .build()
                .execute(new CommonListCallback(this));
    }


	@Override
	public int getLayoutId() {
		return R.layout.fragment_common_list;
	}

	@Override
	public void initView() {
		//android 4.4 设置状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View vt = findView(R.id.titleLayout);
			vt.setPadding(0, CommonUtils.getStatusBarHeight(getActivity().getApplicationContext()), 0, 0);
		} 
		// feedType is read here because initData, which uses it in initFeedParams, runs after
		// initView.
		feedType = getArguments().getInt("type", 0);
		context = getActivity();
		titleView = findView(R.id.tv_title);
		chooseLayout = findView(R.id.chooseLayout);
		searchLayout = findView(R.id.searchLayout);
		chooseLayout = findView(R.id.chooseLayout);
		downloadLayout = findView(R.id.downloadLayout);
		cancelChooseLayout = findView(R.id.cancelChooseLayout);
		listView = findView(R.id.listView);
		refreshLayout = findView(R.id.refreshLayout);
	}

	@Override
	public void initListener() {
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		chooseLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		cancelChooseLayout.setOnClickListener(this);
	}

	/**
	 * Example: a count of 3 shows "3 " followed by the download_selected_count text.
	 */
	@Override
    public void onSelectedCountChanged(int count) {
        titleView.setText(count + " " + getString(R.string.download_selected_count));
    }
    
    @Override
    public void initData() {
        initFeedParams();
        initAdapter();
        updateSelectionUi();
    }

    @Override
	public void onLoadMore() {
		// Marks the next result as an append, so onDataLoaded adds to the list instead of
		// replacing it.
		loadType = 1;
		loadData();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseLayout:
                // Selection mode is entered only when the list has rows.
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.selectMode = true;
                    updateSelectionUi();
                }
                break;

			case R.id.searchLayout:
				startActivity(new Intent(this.getActivity(), SearchActivity.class));
				break;

            case R.id.downloadLayout:
                downloadSelected();
                break;

            case R.id.cancelChooseLayout:
                // Cancel clears the selection; updateSelectionUi then picks the bars from
                // selectMode as clearSelection leaves it.
                adapter.clearSelection();
                updateSelectionUi();
                break;
        	}
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			if (adapter != null) {
				adapter = null;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh drops the cursor and reloads the first page, which replaces the list.
		maxId = "";
		loadType = 0;
		loadData();
	}
}
