/*
 * Holds a multi-range selection on top of RangeRegion, plus which range is active and which cell
 * is active, and keeps them consistent. selectArea resets to one range with its top-left cell
 * active, and refresh moves the active cell back when it has left the active range. Queries read
 * either all ranges or the active one, clamped to the last range. A sheetIndex of -1 marks a
 * selection not tied to an extern sheet.
 */
package com.tf.spreadsheet.doc;

/**
 * A selection: ranges on one sheet (sheetIndex is its extern-sheet index), the active range and
 * the active cell within it.
 */
public class SheetRecalc extends RangeRegion {
	public int activeRangeIndex;
	protected int activeRow, activeColumn;
	/** The last row the selection may reach, or -1 for the sheet's bound. */
	public int limit = -1;

	public SheetRecalc() {
	}

	public SheetRecalc(int sheetIndex, Range2 range) {
		super(sheetIndex, range.copy());
		activeRow = range.firstRow;
		activeColumn = range.firstCol;
	}

	public SheetRecalc(int firstRow, int firstCol, int lastRow, int lastCol) {
		this(-1, new Range2(firstRow, firstCol, lastRow, lastCol));
	}

	public SheetRecalc(SheetRecalc other) {
		// Copies the ranges in their resolved form, together with the active state and limit.
		super(other.sheetIndex, other.toResolvedArray());
		activeRangeIndex = other.activeRangeIndex;
		activeRow = other.activeRow;
		activeColumn = other.activeColumn;
		limit = other.limit;
	}

	public SheetRecalc copy() {
		return new SheetRecalc(this);
	}

	public final void addRange(int firstRow, int firstCol, int lastRow, int lastCol) {
		add(new Range2(firstRow, firstCol, lastRow, lastCol));
	}

	public final int getActiveRow() {
		return activeRow;
	}

	public final int getActiveColumn() {
		return activeColumn;
	}

	public final Range2 getActiveRange() {
		// An index past the end falls back to the last range: index 5 with three ranges gives
		// range 2.
		return getRange(Math.min(activeRangeIndex, getRangeCount() - 1));
	}

	/** Makes the cell active, keeping the ranges. */
	public final void setActiveCell(int row, int col) {
		activeRow = row;
		activeColumn = col;
	}

	/** Selects one cell only. */
	public final void selectCellAt(int row, int col) {
		selectArea(new Range2(row, col, row, col));
	}

	/** Selects one area only, with its top-left cell active. */
	public final void selectArea(Range2 area) {
		reset();
		add(area.copy());
		// After reset the area is the only range, so it is range 0.
		activeRangeIndex = 0;
		setActiveCell(area.firstRow, area.firstCol);
	}

	public final boolean isSingleCell() {
		return getRangeCount() == 1 && getRange(0).isSingleCell();
	}

	/** The smallest range holding every selected range. */
	public final Range2 getBounds() {
		return mergeAll();
	}

	public final int getTopRow(SheetData sheet) {
		return getBounds().firstRow;
	}

	public final int getBottomRow() {
		return getBounds().lastRow;
	}

	/** Whether a range covers every cell of the book's sheets. */
	public final boolean isWholeSheet(Workbook book) {
		for (int i = 0; i < getRangeCount(); i++)
			if (getRange(i).isEntireColumns(book) && getRange(i).isEntireRows(book))
				return true;
		return false;
	}

	/** Whether the selection belongs to another sheet than the given one, as a linked range does. */
	public final boolean isLinked(SheetData sheet) {
		// The four-int constructor sets -1, which never counts as linked.
		return sheetIndex >= 0 && sheetIndex != com.tf.spreadsheet.doc.util.NumberUtils.getSheetRef(sheet);
	}

	/** Whether a range spans every column of the sheet. */
	public final boolean coversAllColumns(SheetData sheet) {
		for (int i = 0; i < getRangeCount(); i++)
			if (getRange(i).isEntireRows(sheet))
				return true;
		return false;
	}

	/** Whether the active range runs from the column to the sheet's last column. */
	public final boolean extendsToLastColumn(SheetData sheet, int col) {
		Range2 r = getActiveRange();
		// A range starting at column 3 and reaching the sheet's maximum column gives true for col
		// 3 and above.
		return r.getFirstCol() <= col && r.getLastCol() >= sheet.getMaxColumn();
	}

	/** The first column of whole columns, else the first row, of the active range. */
	public final int getFirstIndex(SheetData sheet) {
		Range2 r = getActiveRange();
		return r.isEntireColumns(sheet) ? r.getFirstCol() : r.getFirstRow();
	}

	/** The last column of whole columns (all rows of an xls sheet at least), else the last row. */
	public final int getLastIndex() {
		Range2 r = getActiveRange();
		// Rows 0 to 65535 with columns 2 to 4 count as whole columns and give 4; rows 0 to 99 give
		// 99.
		return r.getFirstRow() == 0 && r.getLastRow() >= 0xFFFF ? r.getLastCol() : r.getLastRow();
	}

	/** Puts the active cell back in the active range when it lies outside. */
	public final void refresh() {
		Range2 r = getActiveRange();
		// A null active range leaves the active cell as it is.
		if (r != null && !r.containsPoint(getActiveRow(), getActiveColumn()))
			setActiveCell(r.getFirstRow(), r.getFirstCol());
	}
}
