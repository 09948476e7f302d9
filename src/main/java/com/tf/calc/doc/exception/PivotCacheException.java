/*
 * A pivot exception raised for a cache source.
 */
package com.tf.calc.doc.exception;

/** A pivot cache whose source can't be used; code 0 is a source column without a caption. */
public class PivotCacheException extends PivotException {
	public PivotCacheException(byte code) {
		// The message is "pivot cache: " followed by the code.
		super("pivot cache: " + code, code);
	}
}
