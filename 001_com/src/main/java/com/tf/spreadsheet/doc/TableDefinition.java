package com.tf.spreadsheet.doc;

/**
 * A data table (TABLE record): the cells it fills, and the input cells that its row and column
 * values are put in (row1/col1 for the row input, row2/col2 for the column input).
 */
public class TableDefinition {
	public final Range2 range;
	public final byte type;
	public final boolean colInput, rowInput;
	public final int row1, row2, col1, col2;

	public TableDefinition(Range2 range, byte type, boolean colInput, boolean rowInput, int row1, int row2, int col1,
			int col2) {
		this.range = range;
		this.type = type;
		this.colInput = colInput;
		this.rowInput = rowInput;
		this.row1 = row1;
		this.row2 = row2;
		this.col1 = col1;
		this.col2 = col2;
	}
}
