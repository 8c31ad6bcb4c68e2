/*
 * Loads one user's media feed into a list adapter, a page at a time. initData reads the user id,
 * attaches an adapter with no models and starts a first-page load, while onLoadMore from
 * RefreshLayout switches to append mode. loadData builds the feed path from userId, loadType and
 * maxId and hands the answer to a PostsCallback bound to this fragment. onDataLoaded then replaces
 * or extends the adapter's models and decides whether load-more stays armed.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ListView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.ImageShowAdapter2;
import com.calvemex.instasave.model.MediaModel;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.view.LoadMoreListener;
import com.calvemex.instasave.view.RefreshLayout;

import java.util.List;

/**
 * One user's posts in the three-cell grid, paged by the maxId cursor.
 */
public class PostsFragment extends BaseProfileFragment implements LoadMoreListener {

    RefreshLayout refreshLayout;
    ListView listView;
    private ImageShowAdapter2 adapter;
    private String userId;
    /**
     * An empty maxId means there is no cursor: a first-page URL carries none, and onDataLoaded
     * keeps load-more off while it stays empty.
     */
    String maxId = "";
    /**
     * 0 replaces the rows with a first page, 1 appends the next page.
     */
    private int loadType = 0;

    public static PostsFragment newInstance(int index, String id) {
        PostsFragment fragment = new PostsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
        bundle.putString("USER_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * In replace mode the models become items exactly as given, even null. In append mode a null
     * items leaves the rows untouched. Either way the loading flag is cleared, so RefreshLayout
     * can ask for another page.
     */
    final void onDataLoaded(List<MediaModel> items, boolean hasMore) {
        if (loadType == 0) {
            adapter.models = items;
        } else if (items != null) {
            adapter.models.addAll(items);
        }
        refreshLayout.setLoading(false);
        adapter.updateRowCount();
        adapter.notifyDataSetChanged();
        // E.g. hasMore true with maxId "" turns load-more off, and so does hasMore false with any
        // cursor.
        refreshLayout.setCanLoadMore(hasMore && !TextUtils.isEmpty(maxId));
    }

    private void loadData() {
        if (isActivityFinished()) {
            return;
        }
        // E.g. userId "42" gives "/feed/user/42/" for a first page and "/feed/user/42/?max_id=abc"
        // when appending with maxId "abc".
        String url = "/feed/user/" + userId + "/" + (loadType == 0 ? "" : "?max_id=" + maxId);
        MediaStorage.newApiRequest(url).bindTo(this).build().execute(new PostsCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_layout;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        return touchFilter.shouldPassTouch(ev, listView);
    }

    @Override
    public void initView() {
        listView = findView(R.id.listView);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setListView(listView);
        // The profile's own layout pulls to refresh.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadListener(this);
        listView.setOnScrollListener(new PostsScrollListener(this));
    }

    @Override
    public void initData() {
        userId = getArguments().getString("USER_ID");
        // The adapter holds null models until the first page replaces them.
        adapter = new ImageShowAdapter2(getActivity(), null);
        listView.setAdapter(adapter);
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadType = 1;
        loadData();
    }

    @Override
    public void refreshData() {
        maxId = "";
        loadType = 0;
        loadData();
    }
}
