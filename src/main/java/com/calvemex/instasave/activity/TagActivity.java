package com.calvemex.instasave.activity;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.fragment.CommonListFragment;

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
