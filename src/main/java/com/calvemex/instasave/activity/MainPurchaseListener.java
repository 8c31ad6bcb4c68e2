/*
 * Handles the result of a purchase from the main activity. A failure shows a Purchase Failed
 * toast. A successful remove_ads purchase stores KEY_REMOVE_ADS as true, hides the remove-ads
 * layout and shows a success toast. Other SKUs succeed without any visible change, and nothing
 * happens if the activity has no billing helper.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.util.PrefsUtil;
import com.calvemex.instasave.util.ToastUtils;
import com.calvemex.instasave.billing.IabPurchase;
import com.calvemex.instasave.billing.IabResult;
import com.calvemex.instasave.billing.ResultListener;

class MainPurchaseListener implements ResultListener {
    final MainActivity activity;

    MainPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IabResult result, IabPurchase purchase) {
        Logger.log("IabHelper Purchase finished: " + result + ", purchase: " + purchase);
        if (activity.billingHelper != null) {
            if (result.isFailure()) {
                Logger.log("Purchase Failed ");
                ToastUtils.showToast("Purchase Failed!");
                return;
            }
            Logger.log("Purchase successful ");
            // purchase is only read after the failure check has returned.
            if (purchase.getSku().equals("remove_ads")) {
                com.analytics.events.Analytics.trackEvent(activity, "pay_remove_ads_succ");
                Logger.log("Purchase Remove Ads Success");
                PrefsUtil.putBoolean("KEY_REMOVE_ADS", true);
                activity.removeAdsLayout.setVisibility(8);
                ToastUtils.showToast("Purchase Success!");
            }
        }
    }
}
