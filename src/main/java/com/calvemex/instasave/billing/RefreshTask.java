/*
 * Runs an inventory load away from the caller and hands the outcome back through a Handler. The
 * result starts as a success with response 0. A TaskErrorException from loadInventory replaces it
 * with the result it carries and leaves the inventory null. endAsync runs before any delivery, and
 * nothing is posted once the helper is disposed or when no callback was given.
 */
package com.calvemex.instasave.billing;

import android.os.Handler;

import java.util.List;

class RefreshTask implements Runnable {
    final List itemIds;
    final Handler handler;
    final BillingHelper inventory;
    final boolean forceReload;
    final CompletionListener callback;

    RefreshTask(BillingHelper inventory, boolean forceReload, List itemIds, CompletionListener callback, Handler handler) {
        this.inventory = inventory;
        this.forceReload = forceReload;
        this.itemIds = itemIds;
        this.callback = callback;
        this.handler = handler;
    }

    public void run() {
        IabResult iabResult = new IabResult(0, "Inventory refresh successful.");
        BillingCache result = null;
        try {
            result = inventory.loadInventory(forceReload, itemIds);
        } catch (TaskErrorException e) {
            iabResult = e.getError();
        }
        inventory.endAsync();

        if (inventory.disposed || callback == null) return;

        handler.post(new ResultDelivery(this, iabResult, result));
    }
}
