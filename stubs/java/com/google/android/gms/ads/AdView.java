// Stands in for the ad library's banner view. No ad network exists here: it never fills and
// stays GONE.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No fill: the banner stays hidden. */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
        Log.i("Ads", "no banner fill for " + adUnitId);
    }
}
