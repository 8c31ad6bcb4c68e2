/*
 * Starts an update fetch on a new thread; results come back through handler, so callbacks run on
 * the thread that built the checker.
 */
package com.calvemex.instasave.util;

import android.os.Handler;

public class UpdateChecker {
	/**
	 * Built without a Looper argument, so the constructing thread must have a Looper.
	 */
	Handler handler = new Handler();

	public UpdateChecker() {
	}

	public void checkUpdate(UpdateCallback callback) {
		UpdateFetchTask task = new UpdateFetchTask(this, callback);
		Thread requestThread = new Thread(task);
		requestThread.start();
	}
}
