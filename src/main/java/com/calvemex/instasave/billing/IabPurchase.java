/*
 * Wraps one purchase JSON from the billing service, keeping the raw text and the item type and
 * reading the SKU from productId.
 */
package com.calvemex.instasave.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it, e.g. {"productId":"remove_ads",...}.
 */
public class IabPurchase {
    String itemType;
    String sku;
    String originalJson;

    public IabPurchase(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.originalJson = json;
        // A missing productId gives an empty SKU, and malformed JSON throws.
        sku = new JSONObject(json).optString("productId");
    }

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "IabPurchase(type:" + itemType + "):" + originalJson;
    }
}
