/*
 * Implementers give row bounds and membership against a given book, keyed by their extern-sheet
 * index.
 */
package com.tf.spreadsheet.doc;

/** An area on the sheets of one extern-sheet entry. */
public interface SheetRangeRef extends RangeRef {
	short getSheetIndex();
	int getFirstRowIn(Printable book);
	int getLastRowIn(Printable book);
	boolean containsRowIn(int sheet, Printable book);
}
