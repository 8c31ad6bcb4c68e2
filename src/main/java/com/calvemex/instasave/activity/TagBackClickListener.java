/*
 * Closes the tag activity by calling finish on every click.
 */
package com.calvemex.instasave.activity;

import android.view.View;

class TagBackClickListener implements View.OnClickListener {
    final TagActivity activity;

    TagBackClickListener(TagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
