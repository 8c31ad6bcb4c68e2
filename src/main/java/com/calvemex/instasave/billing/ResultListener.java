package com.calvemex.instasave.billing;

/**
 * Callback receiving a result together with the related purchase.
 */
public interface ResultListener {

	/**
	 * @param result the result of the request
	 * @param purchase details of the purchase
	 */
	void onResult(IabResult result, IabPurchase purchase);
}
