/*
 * The print title rows and columns, the names that define them, and their range lists.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.DefinedName;

/** The rows and columns repeated on printed pages, with the names that define them. */
public class PrintTitleModel implements PrintTitleHost {
	/**
	 * These are this package's RangeList, not the spreadsheet one that ConditionalFormats uses.
	 */
	public final RangeList headerFormats = new RangeList(), formatColumns = new RangeList();
	public DefinedName titleRowsName, titleColumnsName;

	public PrintTitleModel(CVSheet sheet) {
	}
}
