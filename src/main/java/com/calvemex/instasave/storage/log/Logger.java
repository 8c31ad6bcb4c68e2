/*
 * Writes messages and exceptions to the Android log under one tag. String.valueOf prints a null
 * text as "null".
 */
package com.calvemex.instasave.storage.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "instasave";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
