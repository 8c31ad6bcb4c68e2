/*
 * Profile tab listing a user's followers or following. newInstance stores the pager index, user id
 * and type; initData picks the list, and initAdapter attaches a UserAdapter, turns off
 * pull-to-refresh and calls refreshData for the first page. loadData requests
 * "/friendships/<id>/<list>/" with maxId as the cursor, FollowCallback receives the result, and
 * onDataLoaded replaces or appends rows and switches load-more on or off.
 */
package com.calvemex.instasave.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ListView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.UserAdapter;
import com.calvemex.instasave.model.LoginUser;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.view.LoadMoreListener;
import com.calvemex.instasave.view.RefreshLayout;

import java.util.List;

public class FollowFragment extends BaseProfileFragment implements LoadMoreListener {

	private Context context;
	RefreshLayout refreshLayout;
	ListView listView;
	private UserAdapter adapter;
	private String listType = "";
	private String userId;
	/**
	 * Empty means the first page is requested; it is package-visible, and an empty value after a
	 * page ends paging.
	 */
	String maxId = "";

	public static FollowFragment newInstance(int index, String id, int type) {
		FollowFragment fragment = new FollowFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
		bundle.putString("USER_ID", id);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	void onDataLoaded(List<LoginUser> items, boolean firstPage) {
        // A first page, asked for without a cursor, replaces the list; maxId is the next cursor.
        if (firstPage) {
            if (items == null || items.size() == 0) {
                refreshLayout.setCanLoadMore(false);
                return;
            }

            adapter.clear();
            adapter.addAll(items);

            // With no cursor the first page is also the last, and load-more is left as it was.
            if (TextUtils.isEmpty(maxId)) {
                return;
            }
            refreshLayout.setCanLoadMore(true);
        } else {
            // A later page first ends the loading indicator, even when it is empty.
            refreshLayout.setLoading(false);

            if (items == null || items.size() == 0) {
                refreshLayout.setCanLoadMore(false);
                return;
            }

            adapter.addAll(items);

            // Load-more stays on while a cursor remains and turns off once maxId is empty.
            if (!TextUtils.isEmpty(maxId)) {
                return;
            }
            refreshLayout.setCanLoadMore(false);
        }
    }

    private void initAdapter() {
        adapter = new UserAdapter(context);
        listView.setAdapter(adapter);
        // Pull-to-refresh is off for this list; only refreshData and load-more fetch rows.
        refreshLayout.setEnabled(false);
        refreshData();
    }

    private void loadData() {
        if (isActivityFinished()) {
            return;
        }

        String path = "/friendships/" + userId + "/" + listType + "/";
        // Example: userId "42", followers, maxId "X" gives "/friendships/42/followers/?max_id=X".
        String maxIdParam = TextUtils.isEmpty(maxId) ? "" : "?max_id=" + maxId;
        MediaStorage.newApiRequest(path + maxIdParam)
                .bindTo(this)
                .build()
                .execute(new FollowCallback(this));
    }

	@Override
	public int getLayoutId() {
		return R.layout.layout_refresh_layout;
	}

	@Override
	public boolean onInterceptTouch(MotionEvent ev) {
		// touchFilter decides whether the touch passes to the list.
		return touchFilter.shouldPassTouch(ev, listView);
	}

	@Override
	public void initView() {
		context = getActivity();
		listView = findView(R.id.listView);
		refreshLayout = findView(R.id.refreshLayout);
		refreshLayout.setListView(listView);
	}

	@Override
	public void initListener() {
		refreshLayout.setOnLoadListener(this);
		listView.setOnScrollListener(new FollowScrollListener(this));
	}

	@Override
	public void initData() {
        int type = getArguments().getInt("type", 0);
        // Example: type 0 gives "followers"; 1 or any other non-zero value gives "following".
        listType = type == 0 ? "followers" : "following";
		userId = getArguments().getString("USER_ID");
		initAdapter();
	}
	
	@Override
	public void onLoadMore() {
        loadData();
	}
	
	@Override
	public void refreshData() {
		super.refreshData();
		maxId = "";
		loadData();
	}

}
