/*
 * Adds only a public bookIndex to FormulaExporter, which callers set themselves. The export itself
 * is inherited unchanged and always runs with the biff7 flag the caller passed.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.doc.Workbook;

/** The formulas of the names of an external book (EXTERNNAME), bookIndex being its SUPBOOK. */
public class ExternNameExporter extends FormulaExporter {
	public short bookIndex;

	public ExternNameExporter(boolean biff7, Workbook book) {
		super(biff7, book);
	}
}
