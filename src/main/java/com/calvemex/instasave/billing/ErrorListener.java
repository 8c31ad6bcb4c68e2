package com.calvemex.instasave.billing;

/**
 * Callback receiving the {@link IabResult} of an operation.
 */
public interface ErrorListener {

	/**
	 * @param error
	 *            the reported result
	 */
	void onError(IabResult error);
}
