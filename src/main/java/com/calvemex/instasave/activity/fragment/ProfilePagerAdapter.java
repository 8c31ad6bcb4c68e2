/*
 * Supplies the fixed list of pages to ProfileFragment's pager; the titles come from the fragment's
 * tabTitles.
 */
package com.calvemex.instasave.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class ProfilePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> pages;

    final ProfileFragment fragment;

    public ProfilePagerAdapter(ProfileFragment fragment,FragmentManager fm, List list) {
        super(fm);
        this.fragment = fragment;
        pages = list;
    }
    @Override
    public int getCount() {
        // The page count comes from tabTitles, not from the page list, so the list must hold at
        // least as many pages as there are titles, or getItem goes out of range.
        return fragment.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.tabTitles[position];
    }
}
