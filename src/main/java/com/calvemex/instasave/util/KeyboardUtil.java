/*
 * Hides the soft keyboard from the window holding the given view, getting the input method service
 * through the application instance.
 */
package com.calvemex.instasave.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvemex.instasave.WYApplication;

public class KeyboardUtil {

    public static void hideKeyboard(final View view) {
    	InputMethodManager imm = (InputMethodManager) WYApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
