/*
 * Reacts to the download screen's tabs. rdo1 shows pager page 0 with the edit layout visible. rdo2
 * shows page 1, reloads the downloaded list and hides the edit layout. Any other id is ignored.
 */
package com.calvemex.instasave.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.calvemex.instag.R;

class DownloadRadioListener implements RadioGroup.OnCheckedChangeListener {
    final DownloadActivity activity;

    DownloadRadioListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rdo1:
                activity.viewPager.setCurrentItem(0);
                activity.editLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.rdo2:
                activity.viewPager.setCurrentItem(1);
                // The list is reloaded on every switch to this tab, so it reflects the files on
                // disk at that moment.
                activity.downloadedFragment.reloadData();
                activity.editLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
