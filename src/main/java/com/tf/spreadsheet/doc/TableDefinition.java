/*
 * Stores the values unchanged, all final and set once by the constructor. The constructor does no
 * checking or conversion, so what the fields mean is up to the code that reads and uses the table.
 */
package com.tf.spreadsheet.doc;

/**
 * A data table of a sheet: the range it fills, its kind, which input cells it substitutes, and
 * the row and column of those input cells as the file gives them.
 */
public class TableDefinition {
	public final Range2 range;
	public final byte type;
	public final boolean colInput, rowInput;
	public final int row1, row2, col1, col2;

	public TableDefinition(Range2 range, byte type, boolean colInput, boolean rowInput, int row1, int row2, int col1, int col2) {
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
