/*
 * A table shape whose grid size is fixed when it is built; the importer then fills in widths,
 * heights and the cells' contents.
 */
package com.tf.show.doc.table;

import com.tf.drawing.DefaultShape;

/**
 * A table on a slide: a grid of cells with column widths and row heights in twips.
 */
public class ShowTableShape extends DefaultShape {
	private final TableCell[][] cells;
	public final int[] columnWidths;
	public final int[] rowHeights;

	/**
	 * Every cell starts as a fresh TableCell, so getCell never returns null inside the grid.
	 * Widths and heights start at 0 until they are filled in.
	 */
	public ShowTableShape(int rows, int columns) {
		cells = new TableCell[rows][columns];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++)
				cells[r][c] = new TableCell();
		columnWidths = new int[columns];
		rowHeights = new int[rows];
	}

	public final int getRowCount() {
		return cells.length;
	}

	/**
	 * The count comes from columnWidths and not from cells[0], so it still works for a table with
	 * zero rows.
	 */
	public final int getColumnCount() {
		return columnWidths.length;
	}

	/**
	 * A row or column outside the grid throws ArrayIndexOutOfBoundsException.
	 */
	public final TableCell getCell(int row, int column) {
		return cells[row][column];
	}
}
