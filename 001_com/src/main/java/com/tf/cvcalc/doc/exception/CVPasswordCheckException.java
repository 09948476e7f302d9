package com.tf.cvcalc.doc.exception;

/** A password that does not open the book. */
public class CVPasswordCheckException extends Exception {
	public CVPasswordCheckException(String message) {
		super(message);
	}
}
