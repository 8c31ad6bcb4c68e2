/*
 * Handles a tap on the main drawer menu. Position 4 opens DownloadActivity without closing the
 * drawer or changing the selection. Any other new position becomes the selected index, and its
 * fragment is taken from fragmentsById or built and cached there. The current fragment is then
 * hidden and the chosen one added. Tapping the item that is already selected only closes the
 * drawer.
 */
package com.calvemex.instasave.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvemex.instasave.activity.fragment.BaseFragment;
import com.calvemex.instasave.activity.fragment.BookmarkFragment;
import com.calvemex.instasave.activity.fragment.CommonListFragment;

class MainPageItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainPageItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 4) {
            com.analytics.events.Analytics.trackEvent(activity, "page_Download");
            activity.startActivity(new Intent(activity.activityContext, DownloadActivity.class));
            return;
        }
        activity.closeDrawer();
        // This check keeps the fragment that is already shown from being hidden and added again.
        if (activity.selectedIndex != position) {
            activity.menuAdapter.setSelectedIndex(position);
            activity.selectedIndex = position;
            BaseFragment fragment = (BaseFragment) activity.fragmentsById.get(position);
            // A fragment is created only the first time its position is chosen and is reused from
            // fragmentsById afterwards.
            if (fragment == null) {
                // Position 3 builds a BookmarkFragment.
                if (position == 3) {
                    com.analytics.events.Analytics.trackEvent(activity, "page_Bookmark");
                    fragment = new BookmarkFragment();
                } else {
                    String tag = "";
                    String title;
                    int type;
                    // Positions above 4 are tag pages of list type 4. For example, position 6
                    // gives tag boy and title Boys and tracks page_Boys. Positions above 11 get an
                    // empty tag and title.
                    if (position > 4) {
                        // tag pages share list type 4
                        type = 4;
                        switch (position) {
                            case 0:
                                title = "Feed";
                                break;
                            case 1:
                                title = "Popular";
                                break;
                            case 2:
                                title = "Liked";
                                break;
                            case 5:
                                tag = "nature";
                                title = "Nature";
                                break;
                            case 6:
                                tag = "boy";
                                title = "Boys";
                                break;
                            case 7:
                                tag = "girl";
                                title = "Girls";
                                break;
                            case 8:
                                tag = "pet";
                                title = "Pets";
                                break;
                            case 9:
                                tag = "fun";
                                title = "Funny";
                                break;
                            case 10:
                                tag = "food";
                                title = "Food";
                                break;
                            case 11:
                                tag = "car";
                                title = "Car";
                                break;
                            default:
                                title = "";
                                break;
                        }
                    } else {
                        // Positions 0 to 2 use the position itself as the list type, with an empty
                        // tag and title, so their analytics event is just page_.
                        title = "";
                        type = position;
                    }
                    com.analytics.events.Analytics.trackEvent(activity, "page_" + title);
                    fragment = CommonListFragment.newInstance(type, tag, title);
                }
                activity.fragmentsById.put(position, fragment);
            }
            activity.hideFragment(activity.currentFragment);
            activity.addFragment(fragment);
        }
    }
}
