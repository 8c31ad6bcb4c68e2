/*
 * Lists the users who liked one media item. newInstance stores the media id under "id"; initData
 * reads it, posts a LikeRefreshRunnable, requests "/media/<id>/likers/" with LikeCallback, and
 * then sets a UserAdapter and pull-to-refresh with load-more off. Each pull repeats the same
 * single request, since there is no cursor.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.widget.ListView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.UserAdapter;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.view.RefreshLayout;

public class LikeFragment extends BaseFragment implements OnRefreshListener {
	private ListView listView;
	RefreshLayout refreshLayout;
	UserAdapter adapter;
	private String mediaId;

	public static LikeFragment newInstance(String media_id) {
		LikeFragment fragment = new LikeFragment();
		Bundle data = new Bundle();
		data.putString("id", media_id);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_refresh_layout;
	}

	@Override
	public void initView() {
		listView = findView(R.id.listView);
		refreshLayout = findView(R.id.refreshLayout);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		mediaId = getArguments().getString("id");
		refreshLayout.post(new LikeRefreshRunnable(this));
		loadLikers();
		adapter = new UserAdapter(getActivity());
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setCanLoadMore(false);
	}

	private void loadLikers() {
        // Without a media id, or once the activity is closing, no request is sent, so a
        // pull-to-refresh does nothing.
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        if (isActivityFinished()) {
            return;
        }
        String url = "/media/" + mediaId + "/likers/";
        MediaStorage.newApiRequest(url).bindTo(this).build()
                .execute(new LikeCallback(this));
    }

	@Override
	public void onRefresh() {
		loadLikers();
	}

}
