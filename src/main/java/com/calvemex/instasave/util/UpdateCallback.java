/*
 * Receives the fetched update text, or notice that fetching failed.
 */
package com.calvemex.instasave.util;

public interface UpdateCallback {
	
	void onResponse(String content);
	
	void onFailure();
	
}
