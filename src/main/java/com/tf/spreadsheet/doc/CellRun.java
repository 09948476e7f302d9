/*
 * Remembers the sheet a 3-D reference meant when it was read, and asks the book which sheet its
 * extern-sheet entry means now, so callers can compare the two.
 */
package com.tf.spreadsheet.doc;

/** A 3-D reference of a formula: its extern-sheet entry and the sheet it meant when read. */
public class CellRun extends Run {
	public final short externSheet;
	private final int firstSheet;

	public CellRun(short externSheet, int firstSheet) {
		this.externSheet = externSheet;
		this.firstSheet = firstSheet;
	}

	/**
	 * Ignores the book; the value is fixed at construction.
	 */
	public final int getOldValue(Printable book) {
		return firstSheet;
	}

	/** The sheet the entry means now. */
	public final int getNewValue(Printable book) {
		return book.getFirstSheet(externSheet);
	}
}
