/*
 * An immutable pair; the index is cast to short, so values above 32767 wrap.
 */
package com.tf.spreadsheet.doc.format;

/** A number format: its index in the workbook and its format code, such as "#,##0.00". */
public final class NumberFormat {
	public final short index;
	public final String pattern;

	public NumberFormat(int index, String pattern) {
		this.index = (short) index;
		this.pattern = pattern;
	}
}
