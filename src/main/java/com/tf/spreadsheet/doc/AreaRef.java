/*
 * Read-only corners of a cell area; the last row and column are included.
 */
package com.tf.spreadsheet.doc;

/** A rectangular cell area with inclusive bounds. */
public interface AreaRef {
	int getFirstRow();
	int getFirstCol();
	int getLastRow();
	int getLastCol();
}
