/*
 * Holds up to 128 rows in a fixed array indexed by position within the block, with null where a
 * row does not exist. The getRow overloads create missing rows on demand through overridable
 * factories. compact trims each row and, unless keepsRows is set, drops rows left redundant. The
 * find methods scan for cells and return absolute row numbers, counted from the block's first row
 * that the caller passes in.
 */
package com.tf.spreadsheet.doc;

/**
 * 128 rows of a sheet, by their index within the block. Rows are made by createRowData, which
 * subclasses override to make their own row class. A block that keeps its rows does not drop rows
 * that hold nothing when it is compacted.
 */
public class RowBlock implements CellFactory {
	public static final int SIZE = 128;
	protected final RowData[] rows = new RowData[SIZE];
	protected final boolean keepsRows;

	public RowBlock() {
		this(false);
	}

	public RowBlock(boolean keepsRows) {
		this.keepsRows = keepsRows;
	}

	/** The row at the index within the block, or null. */
	public final RowData getRow(int local) {
		// local must lie in 0..127; any other value throws ArrayIndexOutOfBoundsException.
		return rows[local];
	}

	/** The row at the index, made with the given height when missing. */
	public final RowData getRow(int local, short height, boolean defaultHeight) {
		if (rows[local] == null)
			rows[local] = createRowData(height, defaultHeight);
		return rows[local];
	}

	/** The row at the index, made with room for the column when missing. */
	public final RowData getRow(int local, short height, boolean defaultHeight, int column, int format) {
		// The new row's cell array is a single slot spanning just this column, so the first
		// setCell there needs no growth.
		if (rows[local] == null)
			rows[local] = createBoundedRowData(height, defaultHeight, column, column);
		return rows[local];
	}

	public final void setRow(int local, RowData row) {
		rows[local] = row;
	}

	protected RowData2 createRowData(short height, boolean defaultHeight) {
		return new RowData2(height, (short) 0, defaultHeight);
	}

	protected RowData2 createBoundedRowData(short height, boolean defaultHeight, int first, int last) {
		return new RowData2(height, (short) 0, defaultHeight, first, last);
	}

	/** The index within the block of the first row, or -1. */
	public final int getFirstRow() {
		for (int i = 0; i < SIZE; i++)
			if (rows[i] != null)
				return i;
		return -1;
	}

	/** The index within the block of the last row, or -1. */
	public final int getLastRow() {
		for (int i = SIZE - 1; i >= 0; i--)
			if (rows[i] != null)
				return i;
		return -1;
	}

	@Override
	public final boolean isEmpty() {
		return getLastRow() < 0;
	}

	@Override
	public final void compact() {
		for (int i = 0; i < SIZE; i++)
			if (rows[i] != null) {
				// Each row is trimmed first so that isRedundant can see whether any cells remain.
				// Redundancy is judged against format 0.
				rows[i].compact();
				if (!keepsRows && rows[i].isRedundant((short) 0))
					rows[i] = null;
			}
	}

	/** The last row (counted from firstRow, the block's first row) with a cell in start..end, or -1. */
	public final int findLastIndex(int firstRow, int start, int end, boolean skipBlanks) {
		// Scans from the bottom, so the first hit is the last matching row. The result is
		// absolute: block row 5 with firstRow 256 gives 261.
		for (int i = SIZE - 1; i >= 0; i--)
			if (rows[i] != null && hasCellIn(rows[i], start, end, skipBlanks))
				return firstRow + i;
		return -1;
	}

	/** The first row from startRow (block rows from firstRow) with a cell in the column, or -1. */
	public final int findFirstIndex(int firstRow, int column, int startRow, boolean skipBlanks) {
		// Starts at startRow's offset within the block, or at 0 when startRow lies above the
		// block: firstRow 256 with startRow 300 starts at 44. A startRow past the block returns
		// -1.
		for (int i = Math.max(0, startRow - firstRow); i < SIZE; i++)
			if (rows[i] != null && hasCellIn(rows[i], column, column, skipBlanks))
				return firstRow + i;
		return -1;
	}

	private static boolean hasCellIn(RowData r, int start, int end, boolean skipBlanks) {
		// Only the row's own columns inside start..end are visited, so an empty row visits none.
		// Blank cells count unless skipBlanks is set.
		for (int c = Math.max(start, r.getFirstColumn()); c <= Math.min(end, r.getLastColumn()); c++) {
			CellValue v = r.getCell(c);
			if (!v.isEmpty() && !(skipBlanks && v.isBlank()))
				return true;
		}
		return false;
	}
}
