/*
 * Shows bookmarks in a grid: initView pads the title bar on KitKat and later and attaches a
 * BookmarkAdapter, and initData sets the title. Each onResume posts a BookmarkRunnable, given this
 * fragment, to run 100 ms later on the fragment's handler.
 */
package com.calvemex.instasave.activity.fragment;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.adapter.BookmarkAdapter;
import com.calvemex.instasave.util.BookmarkDao;
import com.calvemex.instasave.util.CommonUtils;

public class BookmarkFragment extends BaseFragment {

    private GridView gridView;
    BookmarkAdapter adapter;
    private Handler handler = new Handler();
    BookmarkDao bookmarkStore = new BookmarkDao();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookmark;
    }

    @Override
    public void initView() {
    	//android 4.4 Window设置状体栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The top padding equals the status bar height, so the title is not drawn beneath the
			// status bar.
			View vt = findView(R.id.titleLayout);
			vt.setPadding(0, CommonUtils.getStatusBarHeight(getActivity().getApplicationContext()), 0, 0);
		} 
        gridView = findView(R.id.gridView);
        adapter = new BookmarkAdapter(getActivity());
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        TextView textView = findView(R.id.tv_title);
        textView.setText(R.string.bookmark);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(new BookmarkRunnable(this), 100);
    }
}
