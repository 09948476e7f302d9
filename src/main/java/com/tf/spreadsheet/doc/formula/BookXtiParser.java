/*
 * An XtiParser that adds no state of its own; the workbook it is given is not stored.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Workbook;

/**
 * Sheet references to the book's own sheets only; the book's parser finds their extern-sheet
 * entries (Workbook.resolveIndex).
 */
public class BookXtiParser implements XtiParser {
	public BookXtiParser(Workbook book) {
	}
}
