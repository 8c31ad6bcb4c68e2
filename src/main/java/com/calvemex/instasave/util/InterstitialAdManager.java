/*
 * Creates an interstitial ad with a fixed unit id and this package's listener, and requests an ad
 * on demand.
 */
package com.calvemex.instasave.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

	InterstitialAd interstitialAd;

	public InterstitialAdManager(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new InterstitialAdListener(this));
	}

	public void loadAdIfEnabled() {
		// Returns when KEY_REMOVE_ADS is true, which is also the default, so a request is sent
		// only once the flag has been saved as false.
		if (PrefsUtil.getBoolean("KEY_REMOVE_ADS", true)) {
			return;
		}

		interstitialAd.loadAd(new AdRequest.Builder().a());
	}

}
