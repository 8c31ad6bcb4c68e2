/*
 * Watches each touch from down to up after the base class has handled it, so pull to refresh works
 * as before. An up event that travelled more than the touch slop upward while the last row is
 * visible reaches loadMore. loadMore calls onLoadMore only if the owner has enabled load-more and
 * no load is pending. The list comes from setListView or, failing that, the first ListView child
 * found at layout.
 */
package com.calvemex.instasave.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * SwipeRefreshLayout around one ListView that also loads more at the list's end: an upward drag
 * released while the last item is visible calls onLoadMore once, until setLoading(false). The
 * gesture is read in dispatchTouchEvent, so the list's own OnScrollListener stays free.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private ListView listView;
    private LoadMoreListener loadListener;
    /**
     * Starts false, so no load-more fires until the owner enables it.
     */
    private boolean canLoadMore;
    private boolean loading;
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Takes the first ListView child only when none was set, so setListView wins if it is
        // called first.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The base class and the children see every event unchanged, and their result is returned
        // as is.
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Y grows downward, so downY minus the up Y is the upward travel. E.g. a down at
                // 800 and an up at 700 give 100, which triggers when the slop is 24.
                if (downY - ev.getY() > touchSlop && isLastItemVisible()) {
                    loadMore();
                }
                break;
        }
        return handled;
    }

    private boolean isLastItemVisible() {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        int count = listView.getCount();
        // E.g. with 30 rows and the 30th on screen, the last visible position is 29, which equals
        // count - 1. An empty list never loads more.
        return count > 0 && listView.getLastVisiblePosition() == count - 1;
    }

    private void loadMore() {
        if (canLoadMore && !loading && loadListener != null) {
            // The flag is set before the listener runs, so later drags are ignored until the owner
            // calls setLoading(false).
            setLoading(true);
            loadListener.onLoadMore();
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
