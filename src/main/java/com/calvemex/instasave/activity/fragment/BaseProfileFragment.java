/*
 * Profile-page base that reports its lifecycle to a drag listener: onAttach takes the listener
 * from the host BaseActivity's presenter, onCreate reads the pager index from the arguments
 * (default 0) and calls onItemStart, and onDetach calls onItemEnd with the same index before
 * dropping the listener. Subclasses override only the empty hooks they need.
 */
package com.calvemex.instasave.activity.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.calvemex.instasave.activity.BaseActivity;
import com.calvemex.instasave.touch.ItemDragListener;
import com.calvemex.instasave.touch.TouchInterceptor;
import com.calvemex.instasave.widget.ListTouchFilter;

public abstract class BaseProfileFragment extends BaseFragment implements
TouchInterceptor {

	protected ItemDragListener listener;
	public int mode = 0;
	protected ListTouchFilter touchFilter = new ListTouchFilter();
	protected int fragmentIndex;

	public void onUserVisible(boolean isVisibleToUser) {
	}

	public boolean hasMore() {
		return false;
	}

	public void onLoadStart() {
	}

	public void onLoadFinish() {
	}

	public void refreshData() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that is not a BaseActivity throws here and leaves listener null, so the start and
		// end reports are skipped.
		try {
			listener = ((BaseActivity)activity).getPresenter();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			fragmentIndex = args.getInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 0);
		}

		if (null != listener) {
			listener.onItemStart(this, fragmentIndex);
		}
	}

	@Override
	public void onDetach() {
		if (null != listener) {
			listener.onItemEnd(this, fragmentIndex);
		}

		super.onDetach();
		listener = null;
	}
}
