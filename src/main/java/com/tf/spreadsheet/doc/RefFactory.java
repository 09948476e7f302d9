/*
 * Builds cell and area references, either on the current sheet or, given a sheet index, as 3-D
 * references.
 */
package com.tf.spreadsheet.doc;

/** Creates the references a range converts to. */
public interface RefFactory {
	AreaRef createCellRef(int row, short col);
	AreaRef createAreaRef(int firstRow, short firstCol, int lastRow, short lastCol);
	AreaRef createCellRef3d(short sheet, int row, short col);
	AreaRef createAreaRef3d(short sheet, int firstRow, short firstCol, int lastRow, short lastCol);
}
