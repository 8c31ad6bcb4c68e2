/*
 * Starts a search when the keyboard's search action is pressed in the search screen's input. The
 * clear layout is made invisible before the query is passed to search.
 */
package com.calvemex.instasave.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = activity.searchInput.getText().toString().trim();
            // Because the text is trimmed first, a blank or whitespace-only query is consumed
            // without starting a search.
            if (!TextUtils.isEmpty(query)) {
                activity.clearLayout.setVisibility(View.INVISIBLE);
                activity.search(query);
            }
            handled = true;
        }
        // Returning true only for the search action leaves every other action to its default
        // handling.
        return handled;
    }
}
