package com.calvemex.instasave.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent event) {
        boolean flag = false;
        // 84 is KeyEvent.KEYCODE_SEARCH
        if (i == 84) {
            String s = activity.searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                activity.clearLayout.setVisibility(4);
                activity.search(s);
            }
            flag = true;
        }
        return flag;
    }
}
