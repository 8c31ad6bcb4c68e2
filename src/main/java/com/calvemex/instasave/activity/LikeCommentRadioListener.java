/*
 * Handles tab changes on the like and comment screen. rdo1 moves the pager to page 0 and shows the
 * like title. rdo2 moves to page 1 and shows the comments title. Any other id does nothing.
 */
package com.calvemex.instasave.activity;

import android.widget.RadioGroup;

import com.calvemex.instag.R;

class LikeCommentRadioListener implements RadioGroup.OnCheckedChangeListener {
    final LikeAndCommentActivity activity;

    LikeCommentRadioListener(LikeAndCommentActivity likeAndCommentActivity) {
        this.activity = likeAndCommentActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rdo1:
                activity.pager.setCurrentItem(0);
                activity.titleText.setText(R.string.like);
                return;
            case R.id.rdo2:
                activity.pager.setCurrentItem(1);
                activity.titleText.setText(R.string.comments);
                return;
            default:
                return;
        }
    }
}
