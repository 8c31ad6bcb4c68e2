/*
 * Does the same start and end reporting as the profile base, but the host activity itself must be
 * the ItemDragListener: onAttach casts it, onCreate sends onItemStart with the index from the
 * arguments, and onDetach sends onItemEnd before clearing the listener.
 */
package com.calvemex.instasave.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvemex.instasave.touch.ItemDragListener;
import com.calvemex.instasave.touch.TouchInterceptor;

public abstract class BaseViewPagerFragment extends Fragment implements TouchInterceptor {
	protected ItemDragListener listener;
	protected int fragmentIndex;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Unlike the profile base, a host that is not a listener makes attachment fail with a
		// ClassCastException naming the activity.
		try {
			listener = (ItemDragListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ScrollableFragmentListener");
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
