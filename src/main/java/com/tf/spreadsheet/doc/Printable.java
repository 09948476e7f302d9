/*
 * Maps an extern-sheet index to its first and last sheet indexes.
 */
package com.tf.spreadsheet.doc;

/** Resolves an extern-sheet index to the sheets it spans. */
public interface Printable {
	int getFirstSheet(short externSheetIndex);
	int getLastSheet(short externSheetIndex);
}
