/*
 * Checked exception whose message names why the sort range was refused.
 */
package com.tf.cvcalc.doc.exception;

/** A range that cannot be sorted, such as one cutting through merged cells. */
public class NonSortableException extends Exception {
	public NonSortableException(String message) {
		super(message);
	}
}
