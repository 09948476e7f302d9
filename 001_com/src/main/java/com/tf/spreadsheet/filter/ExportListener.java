package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.Workbook;

/**
 * A writer as the parts it hands work to see it: the book being written.
 */
public interface ExportListener {
	Workbook getBook();
}
