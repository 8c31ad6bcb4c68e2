/*
 * Watches the comment input and, after each edit, finds the send view through the fragment and
 * sets whether it is enabled. The before and on callbacks do nothing.
 */
package com.calvemex.instasave.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvemex.instag.R;

/**
 * The send control is enabled only while the input holds more than white space.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentFragment fragment;

    CommentTextWatcher(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // E.g. "  " trims to length 0 and disables the button, and " hi " trims to "hi" and
        // enables it.
        fragment.findView(R.id.iv_send).setEnabled(s.toString().trim().length() > 0);
    }
}
