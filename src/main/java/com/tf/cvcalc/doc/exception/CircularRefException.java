/*
 * Checked exception, with a message, reporting a circular formula dependency.
 */
package com.tf.cvcalc.doc.exception;

/** Formulas that depend on their own cells. */
public class CircularRefException extends Exception {
	public CircularRefException(String message) {
		super(message);
	}
}
