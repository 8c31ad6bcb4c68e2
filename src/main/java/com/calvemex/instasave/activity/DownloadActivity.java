/*
 * Hosts a two-page ViewPager, with page 0 a DownloadingFragment and page 1 a DownloadedFragment,
 * tied to a radio tab group. DownloadRadioListener and DownloadPageChangeListener both receive the
 * activity itself. The pause all and start all controls act only on the downloading fragment.
 */
package com.calvemex.instasave.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.calvemex.instag.R;
import com.calvemex.instasave.activity.fragment.DownloadedFragment;
import com.calvemex.instasave.activity.fragment.DownloadingFragment;
import com.calvemex.instasave.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs: the running downloads, with pause all / start all, and the downloaded files.
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    RadioGroup tabGroup;
    ViewPager viewPager;
    View editLayout;
    private DownloadingFragment downloadingFragment;
    DownloadedFragment downloadedFragment;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_download);
    }

    @Override
    public void initViews() {
        tabGroup = findView(R.id.rdoGroup);
        viewPager = findView(R.id.viewPager);
        editLayout = findView(R.id.editLayout);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pause_all).setOnClickListener(this);
        findViewById(R.id.tv_start_all).setOnClickListener(this);
        // Bound here, before setupContent, so the tabGroup.check call made there already reaches
        // this listener.
        tabGroup.setOnCheckedChangeListener(new DownloadRadioListener(this));
        viewPager.setOnPageChangeListener(new DownloadPageChangeListener(this));
    }

    @Override
    public void setupContent() {
        downloadingFragment = new DownloadingFragment();
        downloadedFragment = new DownloadedFragment();
        // The order of this list sets the page index: 0 is the running downloads and 1 the
        // finished files.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(downloadingFragment);
        fragments.add(downloadedFragment);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        tabGroup.check(R.id.rdo1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pause_all:
                // downloadingFragment is created in setupContent, which onCreate runs before any
                // click can arrive, so it is set by now.
                downloadingFragment.setAllPaused(true);
                break;
            case R.id.tv_start_all:
                downloadingFragment.setAllPaused(false);
                break;
        }
    }
}
