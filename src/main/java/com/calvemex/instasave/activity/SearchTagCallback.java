/*
 * Parses a tag search reply and, when it is usable, replaces SearchActivity's tag list with its
 * results.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.model.response.TagSearchResponse;
import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.JsonUtil;

/**
 * Fills the tag list with the tags found.
 */
class SearchTagCallback extends com.d.a.a.b.c_2 {
    final SearchActivity activity;

    SearchTagCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(a.h request, Exception exception) {
    }

    @Override
    public void a(String s) {
        Logger.log("http search tags=" + s);
        TagSearchResponse response = JsonUtil.fromJson(s, TagSearchResponse.class);
        // Skipped when parsing gave null, when the screen is closing, or when the reply reports no
        // success; in each of those cases the list keeps its old rows.
        if (response == null || activity.isFinishing() || !response.isSucc()) {
            return;
        }
        // Cleared before adding, so a success with no results leaves the list empty.
        activity.tagAdapter.clear();
        if (response.results != null) {
            activity.tagAdapter.addAll(response.results);
        }
    }
}
