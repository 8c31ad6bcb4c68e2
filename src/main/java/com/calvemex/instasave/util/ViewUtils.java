/*
 * Finds child views once per holder and caches them, and sets text through that cache.
 */
package com.calvemex.instasave.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View holder, int resId) {
		// The cache lives in the holder's tag, so the tag must be unset or already this
		// SparseArray or the cast fails; later lookups skip findViewById.
		SparseArray<View> sa = (SparseArray<View>) holder.getTag();
		if (sa == null) {
			sa = new SparseArray<View>();
			holder.setTag(sa);
		}
		View view = sa.get(resId);
		if (view == null) {
			view = holder.findViewById(resId);
			sa.put(resId, view);
		}
		return (T) view;
	}

	public static void setText(View view, int resid, String text) {
		TextView textview = findView(view, resid);
		textview.setText(text);
	}
}
