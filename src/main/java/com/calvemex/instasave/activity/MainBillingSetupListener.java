/*
 * Receives the billing setup result for the main activity. A failed setup is only logged. On
 * success, if the activity still holds a billing helper, it starts an inventory query whose result
 * goes to queryListener.
 */
package com.calvemex.instasave.activity;

import com.calvemex.instasave.storage.log.Logger;
import com.calvemex.instasave.billing.ErrorListener;
import com.calvemex.instasave.billing.IabResult;

class MainBillingSetupListener implements ErrorListener {
    final MainActivity activity;

    MainBillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(IabResult result) {
        Logger.log("IabHelper Setup finished.");
        if (!result.isSuccess()) {
            Logger.log("IabHelper Problem setting up in-app billing: " + result);
        } else if (activity.billingHelper != null) {
            Logger.log("IabHelper Setup successful. Querying inventory.");
            activity.billingHelper.queryInventoryAsync(activity.queryListener);
        }
    }
}
