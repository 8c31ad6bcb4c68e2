/*
 * Lists a media item's comments and posts new ones. newInstance stores the media id under "id";
 * initData reads it, posts a CommentRefreshRunnable to the refresh layout, starts loading
 * "/media/<id>/comments/", and sets up the adapter and pull-to-refresh with load-more off. The
 * send button and text watcher are given this fragment, and postComment sends the trimmed text
 * with the signed-in user id as a signed request. Results go to CommentLoadCallback and
 * CommentPostCallback, which also receive this fragment.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.CommentAdapter;
import com.calvemex.instasave.model.request.PostCommentRequest;
import com.calvemex.instasave.storage.MediaStorage;
import com.calvemex.instasave.util.LoginUserStore;
import com.calvemex.instasave.transform.CropCircleTransformation;
import com.calvemex.instasave.view.RefreshLayout;

public class CommentFragment extends BaseFragment implements OnRefreshListener{
	private ListView listView;
	RefreshLayout refreshLayout;
	private ImageView avatarView;
	private ImageView sendView;
	EditText commentInput;
	CommentAdapter adapter;
	private String mediaId;
	
	public static CommentFragment newInstance(String media_id) {
		CommentFragment fragment = new CommentFragment();
		Bundle data = new Bundle();
		data.putString("id", media_id);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_comment;
	}

	@Override
	public void initView() {
		listView = findView(R.id.listView);
		refreshLayout = findView(R.id.refreshLayout);
		avatarView = findView(R.id.iv_user);
		sendView = findView(R.id.iv_send);
		commentInput = findView(R.id.et_msg);
	}

	@Override
	public void initListener() {
		sendView.setOnClickListener(new SendClickListener(this));
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
	}

	@Override
	public void initData() {
		mediaId = getArguments().getString("id");
		refreshLayout.post(new CommentRefreshRunnable(this));
		loadComments();
		adapter = new CommentAdapter(getActivity());
		listView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setCanLoadMore(false);
		// With no saved profile picture URL the default circle icon is used; otherwise Glide crops
		// the picture to a circle and shows the same icon while loading or on error.
		if (TextUtils.isEmpty(LoginUserStore.getProfilePicUrl())) {
            avatarView.setImageResource(R.mipmap.ic_default_user_circle);
        } else {
            Glide.with(getActivity()).load(LoginUserStore.getProfilePicUrl())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                    .placeholder(R.mipmap.ic_default_user_circle).error(R.mipmap.ic_default_user_circle)
                    .into(avatarView);
        }
	}
	
	private void loadComments() {
        // Without a media id no request is made, so a refresh does nothing; none is made either
        // once the activity is closing.
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        if (isActivityFinished()) {
            return;
        }
        String url = "/media/" + mediaId + "/comments/";
        MediaStorage.newApiRequest(url)
                .bindTo(this)
                .build()
                .execute(new CommentLoadCallback(this));
    }
	
	@Override
	public void onRefresh() {
	    loadComments();
	}

    final void postComment() {
        // Blank or whitespace-only input is ignored; for example "  hi " is sent as "hi".
        String text = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String url = "/media/" + mediaId + "/comment/";
        PostCommentRequest data = new PostCommentRequest(LoginUserStore.getUserId(), text);
        MediaStorage.newSignedRequest(url, data)
                .bindTo(this)
                .build()
                .execute(new CommentPostCallback(this));
    }

}
