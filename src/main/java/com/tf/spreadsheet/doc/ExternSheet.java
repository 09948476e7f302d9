/*
 * Holds one extern-sheet entry. The book index is fixed, while the sheet bounds are public so that
 * inserting a sheet can shift them.
 */
package com.tf.spreadsheet.doc;

/** An extern-sheet entry: a book of the reference list and the sheets firstSheet..lastSheet in it. */
public class ExternSheet {
	private final int bookIndex;
	public int firstSheet, lastSheet;

	public ExternSheet(int bookIndex, int firstSheet, int lastSheet) {
		this.bookIndex = bookIndex;
		this.firstSheet = firstSheet;
		this.lastSheet = lastSheet;
	}

	public final int getBookIndex() {
		return bookIndex;
	}
}
