/*
 * Holds in-memory maps of purchases keyed by SKU and of SKU details keyed by product id; adding an
 * item whose key is already present replaces the earlier one. getPurchaseIdsByType returns the
 * SKUs of purchases whose item type equals the given string, in HashMap iteration order.
 */
package com.calvemex.instasave.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingCache {
    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    Map<String, IabPurchase> purchases = new HashMap<String, IabPurchase>();

    BillingCache() {
    }

    public IabPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(IabPurchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails skuDetails) {
        this.skuDetails.put(skuDetails.getProductId(), skuDetails);
    }

    List<String> getPurchaseIdsByType(String productType) {
        List<String> result = new ArrayList<String>();
        for (IabPurchase each : this.purchases.values()) {
            if (each.getItemType().equals(productType))
                result.add(each.getSku());
        }

        return result;
    }
}
