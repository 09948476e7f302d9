/*
 * Carries a numeric load error code alongside the underlying cause.
 */
package com.tf.show.filter;

/**
 * Thrown when a presentation file cannot be read, with the load error code that says why:
 * 1003 corrupted, 1004 not a presentation, 1007 an unsupported version, 1012 cannot be opened
 * (e.g. protected by a password).
 */
public class ShowFilterException extends Exception {
	private static final long serialVersionUID = 1L;
	public final int errorCode;

	public ShowFilterException(int errorCode, Throwable cause) {
		// The code is put into the message as well, so it appears in a printed stack trace.
		super("show filter error " + errorCode, cause);
		this.errorCode = errorCode;
	}
}
