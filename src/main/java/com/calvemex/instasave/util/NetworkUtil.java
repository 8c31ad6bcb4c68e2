/*
 * Reports whether the device currently has a usable network.
 */
package com.calvemex.instasave.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;

@SuppressLint("DefaultLocale")
public class NetworkUtil {

	static public int retryCount = 0;

	public static boolean isNetworkAvailable(Context context) {
		// True only when an active network exists and reports itself available; with no active
		// network the null check stops evaluation before isAvailable.
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null && ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isAvailable();
	}

}
