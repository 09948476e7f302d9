/*
 * An immutable record of a table cell together with the row and column where it was found.
 */
package com.tf.show.doc.table;

/**
 * A cell found in a table, with its row and column.
 */
public class CellInfo {
	public final TableCell selectedCell;
	public final int row, column;

	public CellInfo(TableCell selectedCell, int row, int column) {
		this.selectedCell = selectedCell;
		this.row = row;
		this.column = column;
	}
}
