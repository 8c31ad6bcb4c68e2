package com.android.vending.billing;

/** Test code alone: marks an item bought in the billing stand-in, or forgets every purchase. */
public final class Purchases {

    private Purchases() {
    }

    public static void own(String sku) {
        BillingService.owned.add("{\"productId\":\"" + sku + "\",\"type\":\"inapp\"}");
    }

    public static void clear() {
        BillingService.owned.clear();
    }
}
