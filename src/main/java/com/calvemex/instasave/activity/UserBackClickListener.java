/*
 * Closes the user activity by calling finish on every click.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class UserBackClickListener implements View.OnClickListener {
    final UserActivity activity;

    UserBackClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
