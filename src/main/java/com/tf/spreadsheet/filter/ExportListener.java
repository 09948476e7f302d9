/*
 * Exposes the book being written to the helpers a writer hands work to.
 */
package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.Workbook;

/**
 * A writer that hands parts of its work to others (charts, pivot tables, shapes), as they see
 * it: the book being written.
 */
public interface ExportListener extends IWriterFilter {
	Workbook getBook();
}
