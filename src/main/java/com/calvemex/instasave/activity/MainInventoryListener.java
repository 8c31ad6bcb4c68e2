/*
 * Handles the result of the inventory query started after billing setup. If a remove_ads purchase
 * is owned, the remove-ads layout is hidden and KEY_REMOVE_ADS is stored as true. Otherwise the
 * layout is shown and the flag is stored as false. After either case it calls refreshHelper and
 * showAd. Nothing happens without a billing helper, and a failed query returns before any
 * preference is written.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.PrefsUtil;
import com.calvemex.instasave.billing.BillingCache;
import com.calvemex.instasave.billing.CompletionListener;
import com.calvemex.instasave.billing.IabResult;

class MainInventoryListener implements CompletionListener {
    final MainActivity activity;

    MainInventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(IabResult result, BillingCache cache) {
        Logger.log("IabHelper Query inventory finished.");
        if (activity.billingHelper != null) {
            if (result.isFailure()) {
                Logger.log("IabHelper Failed to query inventory: " + result);
                return;
            }
            Logger.log("IabHelper Query inventory was successful.");
            if (cache.getPurchase("remove_ads") != null) {
                com.analytics.events.Analytics.trackEvent(activity, "init_pay_remove_ads_succ");
                // 8 is View.GONE, and the 0 below is View.VISIBLE.
                activity.removeAdsLayout.setVisibility(8);
                PrefsUtil.putBoolean("KEY_REMOVE_ADS", true);
            } else {
                activity.removeAdsLayout.setVisibility(0);
                PrefsUtil.putBoolean("KEY_REMOVE_ADS", false);
            }
            Logger.log(new StringBuilder().append("IabHelper User ").append(PrefsUtil.getBoolean("KEY_REMOVE_ADS", true) ? "HAS" : "DOES NOT HAVE").append(" remove_ads").toString());
            activity.refreshHelper();
            activity.showAd();
        }
    }
}
