/*
 * Adds only the formatter used to show number formats to the format list.
 */
package com.tf.spreadsheet.doc.format;

/** The cell formats of a workbook, with the formatter that shows their number formats. */
public class CellFormatTable extends CellStyleTable {
	public final ValueFormatter formatter;

	public CellFormatTable(ValueFormatter formatter) {
		this.formatter = formatter;
	}
}
