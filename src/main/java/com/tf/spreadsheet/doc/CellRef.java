/*
 * An immutable row and column pair, plus Table, a map of cells keyed by their position.
 */
package com.tf.spreadsheet.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * A cell of a sheet, by row and column.
 */
public final class CellRef {
	private final int row;
	private final int col;

	public CellRef(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	/** A set of cells, looked up by row and column. */
	public static final class Table {
		private final Map<Long, CellRef> cells = new HashMap<Long, CellRef>();

		public CellRef get(int row, int col) {
			// The key shifts the row above the low 16 bits and ORs in the column, so row 2, col 3
			// gives 131075; columns must stay within 0 to 65535 for keys to be distinct.
			return cells.get(((long) row << 16) | col);
		}

		public void add(int row, int col) {
			// Adding the same position again replaces the earlier CellRef.
			cells.put(((long) row << 16) | col, new CellRef(row, col));
		}
	}
}
