/*
 * Immutable pair of a type code and its cached value object for an external cell.
 */
package com.tf.spreadsheet.doc;

/** A cached value of an external cell: type 1 number, 2 text, 4 boolean, 16 error. */
public class CrnValue {
	public final int type;
	public final Object value;

	public CrnValue(int type, Object value) {
		this.type = type;
		this.value = value;
	}
}
