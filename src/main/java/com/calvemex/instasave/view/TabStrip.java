package com.calvemex.instasave.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvemex.instag.R;
import com.calvemex.instasave.util.ScreenUtils;

/**
 * A row of equal tabs over a ViewPager, one per page; a tap selects that page. It leaves the
 * pager's OnPageChangeListener to the screen.
 */
public class TabStrip extends LinearLayout {

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = ScreenUtils.dpToPx(getContext(), 10f);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.text_main));
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The tab view for page i, or null when there is none. */
    public TextView getTabView(int i) {
        if (i < 0 || i >= getChildCount()) {
            return null;
        }
        return (TextView) getChildAt(i);
    }
}
