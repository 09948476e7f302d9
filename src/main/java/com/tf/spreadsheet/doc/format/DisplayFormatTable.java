/*
 * Adds a ValueFormatter to the inherited number-format table; the constructor sets it once and it
 * never changes.
 */
package com.tf.spreadsheet.doc.format;

/** The number formats used when cells are displayed. */
public class DisplayFormatTable extends NumberFormatTable {
	public final ValueFormatter formatter;

	public DisplayFormatTable(ValueFormatter formatter) {
		this.formatter = formatter;
	}
}
