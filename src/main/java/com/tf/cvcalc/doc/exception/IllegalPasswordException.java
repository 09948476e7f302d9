/*
 * Checked IOException, with a message, for a password the book rejects.
 */
package com.tf.cvcalc.doc.exception;

/** A password that does not open the book. */
public class IllegalPasswordException extends java.io.IOException {
	public IllegalPasswordException(String message) {
		super(message);
	}
}
