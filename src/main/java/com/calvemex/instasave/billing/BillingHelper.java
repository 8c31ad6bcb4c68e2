package com.calvemex.instasave.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.List;

/**
 * In-app billing through the billing service: setup, inventory query and purchase. A purchase
 * counts only when the service itself reports it.
 */
public class BillingHelper {
    static final String ITEM_TYPE_INAPP = "inapp";
    // Local result codes, as the IabHelper family uses them.
    static final int RESULT_BAD_RESPONSE = -1002;
    static final int RESULT_MISSING_PURCHASE = -1008;

    final Context context;
    boolean disposed;
    boolean asyncInProgress;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reports whether in-app billing is supported; success is reported too. */
    public void startSetup(ErrorListener listener) {
        int response = BillingService.isBillingSupported(ITEM_TYPE_INAPP);
        if (listener == null || disposed) {
            return;
        }
        if (response == BillingService.RESULT_OK) {
            listener.onError(new IabResult(response, "Setup successful."));
        } else {
            listener.onError(new IabResult(response, "Billing not supported, response " + response));
        }
    }

    /** Loads the purchases on a worker thread; the listener is called on the main thread. */
    public void queryInventoryAsync(CompletionListener listener) {
        if (disposed || asyncInProgress) {
            return;
        }
        asyncInProgress = true;
        Handler handler = new Handler(context.getMainLooper());
        new Thread(new RefreshTask(this, true, null, listener, handler)).start();
    }

    /**
     * Fills a cache with the service's purchases. The service offers no SKU details, so
     * forceReload and moreSkus change nothing.
     */
    BillingCache loadInventory(boolean forceReload, List<?> moreSkus) throws TaskErrorException {
        List<String> purchases = BillingService.getPurchases(ITEM_TYPE_INAPP);
        if (purchases == null) {
            throw new TaskErrorException(RESULT_BAD_RESPONSE, "Error refreshing inventory (querying owned items).");
        }
        BillingCache cache = new BillingCache();
        for (String json : purchases) {
            try {
                cache.addPurchase(new IabPurchase(ITEM_TYPE_INAPP, json));
            } catch (JSONException e) {
                throw new TaskErrorException(RESULT_BAD_RESPONSE, "Error parsing purchase JSON: " + json, e);
            }
        }
        return cache;
    }

    void endAsync() {
        asyncInProgress = false;
    }

    /**
     * Asks the service to buy sku and reports the result with the purchase, which is read back
     * from the service's own purchases. The service answers at once, so no activity result is
     * awaited and act and requestCode are not needed.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, ResultListener listener) {
        if (disposed) {
            return;
        }
        int response = BillingService.purchase(sku, ITEM_TYPE_INAPP);
        IabResult result;
        IabPurchase purchase = null;
        if (response != BillingService.RESULT_OK) {
            result = new IabResult(response, "Unable to buy item, response " + response);
        } else {
            try {
                purchase = loadInventory(false, null).getPurchase(sku);
                result = purchase != null ? new IabResult(BillingService.RESULT_OK, "Success")
                        : new IabResult(RESULT_MISSING_PURCHASE, "Purchase not found for " + sku);
            } catch (TaskErrorException e) {
                result = e.getError();
            }
        }
        if (listener != null) {
            listener.onResult(result, purchase);
        }
    }

    public void dispose() {
        disposed = true;
    }
}
