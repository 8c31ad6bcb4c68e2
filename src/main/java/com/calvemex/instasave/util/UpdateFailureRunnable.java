/*
 * Posted to the checker's handler to report a failed fetch to the callback.
 */
package com.calvemex.instasave.util;

class UpdateFailureRunnable implements Runnable {

	final UpdateFetchTask fetchTask;
	
	UpdateFailureRunnable(UpdateFetchTask fetchTask) {
		this.fetchTask = fetchTask;
	}
	
	@Override
	public void run() {
		fetchTask.callback.onFailure();
	}
}
