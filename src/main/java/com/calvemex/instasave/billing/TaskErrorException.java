package com.calvemex.instasave.billing;

/**
 * An exception carrying the {@link IabResult} of a failed operation; its
 * message is the message of that result.
 */
public class TaskErrorException extends Exception {
	IabResult error;

	public TaskErrorException(int response, String message) {
		this(new IabResult(response, message));
	}
	
	public TaskErrorException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}
	
	public TaskErrorException(final IabResult error) {
		this(error, null);
	}
	
	public TaskErrorException(final IabResult error, Exception cause) {
		super(error.getMessage(), cause);
		this.error = error;
	}

	public IabResult getError() {
		return error;
	}
}
