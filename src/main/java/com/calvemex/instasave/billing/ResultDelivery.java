/*
 * Carries one refresh outcome onto the Handler's thread and passes the stored result and inventory
 * to the owning task's callback.
 */
package com.calvemex.instasave.billing;

class ResultDelivery implements Runnable {
    final IabResult error;
    final BillingCache result;
    final RefreshTask task;

    ResultDelivery(RefreshTask task, IabResult error, BillingCache result) {
        this.task = task;
        this.error = error;
        this.result = result;
    }

    public void run() {
        task.callback.onComplete(error, result);
    }
}
