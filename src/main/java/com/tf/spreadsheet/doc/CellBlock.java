/*
 * A block of sheet rows that can report whether it is empty and compact itself.
 */
package com.tf.spreadsheet.doc;

/** A block of 128 rows of a sheet. */
public interface CellBlock {
	boolean isEmpty();

	void compact();
}
