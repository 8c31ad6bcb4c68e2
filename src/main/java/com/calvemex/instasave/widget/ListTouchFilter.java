/*
 * Decides whether a touch should pass through an AbsListView, based on where it lands and whether
 * the list is scrolled to its top.
 */
package com.calvemex.instasave.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class ListTouchFilter {

	/**
	 * Reused on every call so no objects are allocated per touch event.
	 */
	private final int[] location = new int[2];
	private final Rect viewBounds = new Rect();

	public boolean shouldPassTouch(MotionEvent me, AbsListView v) {
		boolean pass = true;
		if(null != v.getAdapter() && v.getAdapter().isEmpty() == false) {
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			// Bounds are in screen coordinates to match getRawX and getRawY: a list at (0, 200)
			// sized 400 by 600 covers (0, 200) to (400, 800), so a touch at (50, 250) is inside.
			viewBounds.set(x, y, x + v.getWidth(), y + v.getHeight());
			int tx = (int)me.getRawX();
			int ty = (int)me.getRawY();
			pass = viewBounds.contains(tx, ty);
			if(pass) {
				pass = isScrolledToTop(v, tx - viewBounds.left, ty - viewBounds.top);
			}
		}
		return pass;
	}

	public boolean isScrolledToTop(View v, float touchX, float touchY) {
		final AbsListView listView = (AbsListView) v;
		if (listView.getCount() == 0) {
			return true;
		}

		final int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (firstVisiblePosition == 0) {
			final View firstVisibleView = listView.getChildAt(0);
			// At the top only when the first item is showing and its top has not moved above the
			// list's top padding.
			return firstVisibleView != null && firstVisibleView.getTop() >= listView.getPaddingTop();
		} else {
			return false;
		}
	}
}
