package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.ViewOptions;

/** The window of a CV book. */
public class WorkbookView extends ViewOptions {
	public final CVBook book;

	public WorkbookView(CVBook book) {
		this.book = book;
	}
}
