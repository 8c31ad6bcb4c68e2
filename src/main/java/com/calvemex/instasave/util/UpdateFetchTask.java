/*
 * Fetches the update text over HTTP on a worker thread and posts the outcome to the checker's
 * handler. Status 200 yields the body through UpdateSuccessRunnable; any other status or any
 * exception yields UpdateFailureRunnable.
 */
package com.calvemex.instasave.util;

import com.calvemex.instag.R;
import com.calvemex.instasave.WYApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class UpdateFetchTask implements Runnable {
	final UpdateChecker checker;
	final UpdateCallback callback;

	UpdateFetchTask(UpdateChecker checker, UpdateCallback callback) {
		this.checker = checker;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(WYApplication.getInstance().getString(R.string.update_url));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only reading is bounded, at 3 seconds; no connect timeout is set here.
			conn.setReadTimeout(3000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuffer buffer = new StringBuffer();
				String temp = null;
				// readLine strips line breaks, so the posted content is every line joined with
				// nothing between them.
				while ((temp = reader.readLine()) != null) {
					buffer.append(temp);
				}

				String result = new String(buffer.toString().getBytes(), "utf-8");
				checker.handler.post(new UpdateSuccessRunnable(this, result));
			} else {
				checker.handler.post(new UpdateFailureRunnable(this));
			}
		} catch (Exception e) {
			checker.handler.post(new UpdateFailureRunnable(this));
		} finally {
			// The connection is released on every path, success or failure.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
