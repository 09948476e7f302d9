/*
 * Implementers decide for each 3-D range whether it lies outside the changed sheets.
 */
package com.tf.spreadsheet.doc;

/** Tells which 3-D references lie outside the sheets being changed. */
public interface SheetTable {
	boolean accepts(SheetRange range);
}
