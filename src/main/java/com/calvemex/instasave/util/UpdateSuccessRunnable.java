/*
 * Posted to the checker's handler to deliver the fetched update text to the callback on that
 * handler's thread.
 */
package com.calvemex.instasave.util;

class UpdateSuccessRunnable implements Runnable {
	final UpdateFetchTask fetchTask;
	final String content;

	UpdateSuccessRunnable(UpdateFetchTask fetchTask, String content) {
		this.fetchTask = fetchTask;
		this.content = content;
	}

	@Override
	public void run() {
		fetchTask.callback.onResponse(content);
	}
}
