/*
 * Single callback invoked when a dismissal happens.
 */
package com.calvemex.instasave.util;

public interface DismissCallback {
	void onDismiss();
}
