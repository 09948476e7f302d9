/*
 * Unchecked exception whose message is the name of the missing part.
 */
package com.tf.cvcalc.doc.filter.xlsx.exception;

/**
 * A part that a relationship names is not in the package.
 */
public class PartNotFoundException extends RuntimeException {
	public PartNotFoundException(String partName) {
		super(partName);
	}
}
