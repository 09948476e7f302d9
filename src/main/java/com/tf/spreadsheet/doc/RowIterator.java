/*
 * Steps through a sheet's rows one call at a time. advance moves rowIndex forward, reads that row
 * from the sheet's block array and leaves it in row, skipping a whole missing block at once. Call
 * advance before reading row or getRowIndex; once it returns false, the iterator stays exhausted.
 */
package com.tf.spreadsheet.doc;

/**
 * Walks the rows of a sheet from firstRow to lastRow. With type bit 1 every existing row is
 * visited; otherwise only rows with a cell between firstColumn and lastColumn.
 */
public final class RowIterator {
	private final SheetBase sheet;
	private final byte type;
	private final int lastRow, firstColumn, lastColumn;
	private int rowIndex;
	/** The current row, after advance returned true. */
	public RowData2 row;

	public RowIterator(SheetBase sheet, byte type, int firstRow, int firstColumn, int lastRow, int lastColumn) {
		this.sheet = sheet;
		this.type = type;
		// Starts one before firstRow so that the pre-increment in advance lands on firstRow.
		this.rowIndex = firstRow - 1;
		this.firstColumn = firstColumn;
		this.lastRow = lastRow;
		this.lastColumn = lastColumn;
	}

	public boolean advance() {
		while (++rowIndex <= lastRow) {
			int block = rowIndex / RowBlock.SIZE - sheet.blockOffset;
			if (sheet.blocks == null || block >= sheet.blocks.length)
				break;
			if (block < 0 || sheet.blocks[block] == null) {
				// Jumps to the last row of this block so that the next increment reaches the next
				// block's first row; with SIZE 128, offset 0 and rowIndex 130 in a null block 1,
				// rowIndex becomes 255 and the loop goes on at 256.
				rowIndex = (block + sheet.blockOffset + 1) * RowBlock.SIZE - 1;
				continue;
			}
			RowData r = sheet.blocks[block].getRow(rowIndex % RowBlock.SIZE);
			if (r != null && ((type & 1) != 0 || !r.isEmptyAt(firstColumn, lastColumn) || hasBlank(r))) {
				// Every stored row must be a RowData2, or this cast throws.
				row = (RowData2) r;
				return true;
			}
		}
		// Pinning rowIndex to lastRow keeps later advance calls returning false.
		rowIndex = lastRow;
		row = null;
		return false;
	}

	/**
	 * Checks only the columns that lie both in the iterator's range and in the row's own span.
	 */
	private boolean hasBlank(RowData r) {
		for (int c = Math.max(firstColumn, r.getFirstColumn()); c <= Math.min(lastColumn, r.getLastColumn()); c++)
			if (r.getCell(c).isBlank())
				return true;
		return false;
	}

	public int getRowIndex() {
		return rowIndex;
	}
}
