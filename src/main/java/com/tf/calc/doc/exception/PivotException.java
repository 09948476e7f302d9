/*
 * Unchecked, so it can be raised through any call path without being declared.
 */
package com.tf.calc.doc.exception;

/** A pivot table or cache that can't be read or built; code tells which fault. */
public class PivotException extends RuntimeException {
	/**
	 * Fixed at construction, so handlers can branch on it.
	 */
	public final byte code;

	public PivotException(String message, byte code) {
		super(message);
		this.code = code;
	}
}
