// Stands in for the app store's in-app billing service. No payment can be made here, so nothing
// is bought; only test code (same package, under src/test) may add an owned purchase.
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    /** Purchase JSONs, e.g. {"productId":"remove_ads","type":"inapp"}. */
    static final List<String> owned = new ArrayList<>();

    private BillingService() {
    }

    public static int isBillingSupported(String itemType) {
        return RESULT_OK;
    }

    public static List<String> getPurchases(String itemType) {
        return new ArrayList<>(owned);
    }

    public static int purchase(String sku, String itemType) {
        for (String json : owned) {
            try {
                if (sku.equals(new JSONObject(json).optString("productId"))) {
                    return RESULT_ITEM_ALREADY_OWNED;
                }
            } catch (JSONException e) {
                // not a purchase record
            }
        }
        return RESULT_USER_CANCELED;
    }
}
