/*
 * A shape's anchor as two corner cells with offsets inside them: an offsetY1 of 128 is half the
 * row height, and an offsetX1 of 512 is half the column width.
 */
package com.tf.cvcalc.doc;

/**
 * Where a shape lies on a sheet: its top-left and bottom-right cells, with offsets within them
 * (rows in 1/256 of the row height, columns in 1/1024 of the column width).
 */
public class ShapeBounds {
	public int row1, offsetY1, column1, offsetX1, row2, offsetY2, column2, offsetX2;
	/** The height in pixels, when known. */
	public int height;

	public ShapeBounds(int row1, int offsetY1, int column1, int offsetX1, int row2, int offsetY2, int column2,
			int offsetX2) {
		this.row1 = row1;
		this.offsetY1 = offsetY1;
		this.column1 = column1;
		this.offsetX1 = offsetX1;
		this.row2 = row2;
		this.offsetY2 = offsetY2;
		this.column2 = column2;
		this.offsetX2 = offsetX2;
	}
}
