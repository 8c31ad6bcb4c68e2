package com.calvemex.instasave.billing;

/**
 * Callback notified when an inventory refresh completes.
 */
public interface CompletionListener {

	/**
	 * @param result the result of refreshing
	 * @param state the loaded inventory, or null if loading failed
	 */
	void onComplete(IabResult result, BillingCache state);
}
