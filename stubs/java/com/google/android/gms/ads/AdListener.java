// Stands in for the ad library's listener: a() when an ad loaded, onAdFailedToLoad otherwise.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
