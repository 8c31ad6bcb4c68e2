/*
 * An exception with an optional message and no attached result or cause.
 */
package com.calvemex.instasave.billing;

public class TaskException extends Exception {
	public TaskException() {
		super();
	}

	public TaskException(String message) {
		super(message);
	}
}
