/*
 * Parses one product's JSON text into fields and keeps the raw text for toString. Keys absent from
 * the JSON become empty strings through optString, and text that isn't a JSON object makes the
 * constructor throw JSONException. itemType comes from the caller, separate from the JSON "type"
 * value.
 */
package com.calvemex.instasave.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String itemType;
    String productId;
    String productType;
    String price;
    String description;
    String title;
    String originalJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonSkuDetails;
        JSONObject o = new JSONObject(originalJson);
        productId = o.optString("productId");
        productType = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + originalJson;
    }
}
