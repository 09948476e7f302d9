/*
 * ReferenceResolver raises this with code 4 when a reference has no ranges or no sheet.
 */
package com.tf.cvchart.doc.exception;

/** A chart reference that cannot be read; code 4 means its cells are gone. */
public class ReferenceFunctionException extends Exception {
	private final int errorCode;

	public ReferenceFunctionException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
