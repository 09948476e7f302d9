/*
 * Stores a sheet's rows in an array of row blocks and finds a row's slot by dividing the row by
 * RowBlock.SIZE and subtracting blockOffset; the remainder is the row within the block. Reads go
 * through getRowData or a RowIterator. Writes go through setRowData, which asks the subclass's
 * ensureBlockRange to widen the array and the factory methods to make blocks. Column bounds are
 * found by walking every existing row with a RowIterator, and getSheetData requires the object to
 * also be a SheetData.
 */
package com.tf.spreadsheet.doc;

import com.tf.cvcalc.doc.CVBookAdapter;
import com.tf.cvcalc.doc.CVCellFactory;
import com.tf.cvcalc.doc.FilterModel;
import com.tf.cvcalc.doc.WsBoolFlags;

/**
 * The row store of a sheet: blocks of 128 rows, blocks[i] holding block blockOffset + i. Missing
 * blocks and rows are null. Subclasses choose the block classes through the create methods.
 */
public abstract class SheetBase {
	protected RowBlock[] blocks;
	protected short blockOffset;
	/** Where outline summary rows and columns go. */
	public final WsBoolFlags sheetRowInfo = new WsBoolFlags();
	/** The auto filter of the sheet, or null. */
	protected FilterModel filterModel;
	protected CVBookAdapter bookAdapter, secondaryBookAdapter;

	public final void setFilterModel(FilterModel filterModel) {
		this.filterModel = filterModel;
	}

	/** The sheet as its data. */
	public final SheetData getSheetData() {
		// Throws ClassCastException when the subclass is not a SheetData.
		return (SheetData) this;
	}

	/** Whether the sheet is selected with the active one (option 0x20). */
	public final boolean isPrintHeadings() {
		// Tests bit 0x20 of the sheet data's options.
		return (getSheetData().options & 0x20) != 0;
	}

	/** The last column from fromCol that fits in width pixels at a zoom, or fromCol - 1. */
	public final int findZoomIndex(int width, int fromCol, float zoom, boolean skipHidden) {
		int col = fromCol;
		// Subtracts each column's pixel width until one no longer fits. With width 100 and columns
		// of 40 pixels, two columns fit and the result is fromCol + 1; a first column wider than
		// width gives fromCol - 1.
		for (int w; col <= getSheetData().getMaxColumn(); col++) {
			w = getSheetData().getColumnPixelWidth(col, zoom, skipHidden);
			if (w > width)
				break;
			width -= w;
		}
		return col - 1;
	}

	/** The sheet seen as a book of its own, with its data; made by calc sheets. */
	public CVBookAdapter getBookAdapter() {
		return bookAdapter;
	}

	/** The sheet seen as a book of its own, without its data. */
	public CVBookAdapter getSecondaryBookAdapter() {
		return secondaryBookAdapter;
	}

	/** Makes blocks hold the block indexes rowStart to rowEnd. */
	public abstract void ensureBlockRange(short rowStart, short rowEnd);

	public final void ensureBlock(short blockIndex) {
		ensureBlockRange(blockIndex, blockIndex);
	}

	/** The index of the last block slot, or -1 when there are no blocks. */
	public final short getLastBlockIndex() {
		// With blockOffset 2 and three slots, the last index is 4.
		return blocks == null ? -1 : (short) (blockOffset + blocks.length - 1);
	}

	public RowData getRowData(int row) {
		if (blocks == null || row < 0)
			return null;
		// For row 300 with SIZE 128 and blockOffset 1 this is slot 1, and the row within it is 300
		// % 128 = 44.
		int b = row / RowBlock.SIZE - blockOffset;
		return b < 0 || b >= blocks.length || blocks[b] == null ? null : blocks[b].getRow(row % RowBlock.SIZE);
	}

	/** Stores a row, making its block when missing; null removes the row. */
	public final void setRowData(int row, RowData data) {
		short b = (short) (row / RowBlock.SIZE);
		// A row outside the current slots needs the array widened, unless it is being removed, in
		// which case there is nothing to do.
		if (blocks == null || b < blockOffset || b > getLastBlockIndex()) {
			if (data == null)
				return;
			// After this call blocks must cover b, or the array access below fails.
			ensureBlockRange(b, b);
		}
		// A slot inside the range may still be empty, so its block is made on the first write.
		if (blocks[b - blockOffset] == null)
			blocks[b - blockOffset] = newRowBlock();
		blocks[b - blockOffset].setRow(row % RowBlock.SIZE, data);
	}

	/** The cell at a position; RowData.EMPTY_CELL when there is none. */
	public final CellValue getCell(int row, int col) {
		RowData r = getRowData(row);
		return r == null ? RowData.EMPTY_CELL : r.getCell(col);
	}

	/** The first row that exists, or -1. */
	public final int getFirstRow() {
		// Scans the slots upward and adds the first non-empty block's base row to that block's
		// first row; slot 0 at offset 1 with first row 5 gives 128 + 5 = 133.
		for (int i = 0; blocks != null && i < blocks.length; i++)
			if (blocks[i] != null && !blocks[i].isEmpty())
				return (blockOffset + i) * RowBlock.SIZE + blocks[i].getFirstRow();
		return -1;
	}

	/** The last row that exists, or -1. */
	public final int getLastRow() {
		// Scans the slots downward, the same way getFirstRow scans upward.
		for (int i = blocks == null ? -1 : blocks.length - 1; i >= 0; i--)
			if (blocks[i] != null && !blocks[i].isEmpty())
				return (blockOffset + i) * RowBlock.SIZE + blocks[i].getLastRow();
		return -1;
	}

	/** The first column holding a cell, or 0. */
	public final int getFirstColumn() {
		int first = Integer.MAX_VALUE;
		// Type 1 visits every existing row, so the column arguments do not narrow the scan; only
		// rows with cells take part.
		for (RowIterator it = getRowIterator(0, 0, getLastRow(), Integer.MAX_VALUE); it.advance();)
			if (it.row.hasCells())
				first = Math.min(first, it.row.getFirstColumn());
		// Integer.MAX_VALUE left untouched means no row had cells.
		return first == Integer.MAX_VALUE ? 0 : first;
	}

	/** The last column holding a cell, or -1. */
	public final int getLastColumn() {
		int last = -1;
		for (RowIterator it = getRowIterator(0, 0, getLastRow(), Integer.MAX_VALUE); it.advance();)
			last = Math.max(last, it.row.getLastColumn());
		return last;
	}

	/** The first column holding a cell in rows first to last, or 0. */
	public final int getFirstColInRows(int first, int last) {
		int col = Integer.MAX_VALUE;
		for (RowIterator it = getRowIterator(first, 0, last, Integer.MAX_VALUE); it.advance();)
			if (it.row.hasCells())
				col = Math.min(col, it.row.getFirstColumn());
		return col == Integer.MAX_VALUE ? 0 : col;
	}

	/** The last column holding a cell in rows first to last, or -1. */
	public final int getLastColInRows(int first, int last) {
		int col = -1;
		for (RowIterator it = getRowIterator(first, 0, last, Integer.MAX_VALUE); it.advance();)
			col = Math.max(col, it.row.getLastColumn());
		return col;
	}

	/** Every existing row from firstRow to lastRow. */
	public final RowIterator getRowIterator(int firstRow, int firstCol, int lastRow, int lastCol) {
		return new RowIterator(this, (byte) 1, firstRow, firstCol, lastRow, lastCol);
	}

	/** The existing rows of one block, for one column. */
	public final RowIterator getColumnRowIterator(int col, int blockIndex) {
		// With SIZE 128, block 2 covers rows 256 to 383; the column is passed on but, as with
		// every type 1 iterator, does not filter rows.
		return getRowIterator(blockIndex * RowBlock.SIZE, col, blockIndex * RowBlock.SIZE + RowBlock.SIZE - 1, col);
	}

	/** A cell iterator over this sheet, placed by initIterator. */
	public final CellIterator createCellIterator(byte flags) {
		return new CellIterator(this, flags);
	}

	/** Places an iterator on the cells of rows sr..er and columns sc..ec that match flags. */
	public static void initIterator(CellIterator it, byte flags, int sr, int sc, int er, int ec) {
		it.init(flags, sr, sc, er, ec);
	}

	protected final RowBlock newRowBlock() {
		// Casts createRowBlock's result to CellFactory and then back to RowBlock, so a subclass
		// overriding these must return objects that are both.
		return (RowBlock) createInitialCellFactory();
	}

	protected final RowBlock newEmptyRowBlock() {
		return (RowBlock) createEmptyCellFactory();
	}

	/** A block for rows that are written; it keeps its rows when compacted. */
	protected CellBlock createRowBlock() {
		return new RowBlock(true);
	}

	/** A block for rows that hold cells only. */
	protected CellBlock createColumnBlock() {
		return new RowBlock();
	}

	protected CellFactory createInitialCellFactory() {
		return (CellFactory) createRowBlock();
	}

	protected CellFactory createEmptyCellFactory() {
		return (CellFactory) createColumnBlock();
	}

	/** The row-block factory of a CV sheet, whose blocks are factories. */
	protected CVCellFactory createCellFactory() {
		// Casts the column block to CVCellFactory, so a subclass using this must return blocks of
		// that type from createColumnBlock.
		return (CVCellFactory) createColumnBlock();
	}

	protected CVCellFactory createSharedCellFactory() {
		// Works like createCellFactory, but over createRowBlock.
		return (CVCellFactory) createRowBlock();
	}
}
