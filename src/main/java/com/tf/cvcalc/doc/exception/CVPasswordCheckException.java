/*
 * Checked IOException, with a message, for a rejected book password.
 */
package com.tf.cvcalc.doc.exception;

/** A password that does not open the book. */
public class CVPasswordCheckException extends java.io.IOException {
	public CVPasswordCheckException(String message) {
		super(message);
	}
}
