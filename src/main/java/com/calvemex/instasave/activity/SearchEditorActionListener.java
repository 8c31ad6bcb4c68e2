package com.calvemex.instasave.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent event) {
        boolean flag = false;
        if (i == EditorInfo.IME_ACTION_SEARCH) {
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
