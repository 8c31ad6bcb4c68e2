/*
 * Ad listener that logs load failures with their error code and, in a(), calls the interstitial's
 * a() after the superclass version.
 */
package com.calvemex.instasave.util;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final InterstitialAdManager manager;

	InterstitialAdListener(InterstitialAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void a() {
		super.a();
		manager.interstitialAd.a();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.i("WY", "onAdFailedToLoad" + ":" + errorCode);
		super.onAdFailedToLoad(errorCode);
	}
}
