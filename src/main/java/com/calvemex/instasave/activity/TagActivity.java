package com.calvemex.instasave.activity;

import android.os.Build;
import android.view.ViewGroup;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.fragment.CommonListFragment;
import com.calvemex.instasave.util.CommonUtils;

/**
 * The feed of one tag, passed as the "tag" extra.
 */
public class TagActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tag);
    }

    @Override
    public void initViews() {
        // Level with the feed's title, which CommonListFragment puts below the status bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ViewGroup.MarginLayoutParams) findViewById(R.id.iv_back).getLayoutParams()).topMargin =
                    CommonUtils.getStatusBarHeight(getApplicationContext());
        }
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new TagBackClickListener(this));
    }

    @Override
    public void setupContent() {
        String tag = getIntent().getStringExtra("tag");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentLayout, CommonListFragment.newInstance(4, tag, "#" + tag)).commit();
    }
}
