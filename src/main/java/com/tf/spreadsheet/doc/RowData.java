/*
 * Stores one row's cells in a dense array covering firstCell..lastCell, with null slots where
 * cells are missing, plus the row's height, format index and flag bits. setCell grows the array on
 * either side through moveCells, and compact trims null ends. Together they keep cells.length
 * equal to lastCell - firstCell + 1 for a non-empty row. getCell never returns null; it gives
 * EMPTY_CELL instead, so the typed setters and style methods need no null checks. The same class
 * also carries a workbook's summary properties.
 */
package com.tf.spreadsheet.doc;

import java.util.Date;

/**
 * A row of cells. cells[i] holds column firstCell + i; the row is empty when lastCell < firstCell.
 * rowFlags: bits 0-2 outline level, 0x10 collapsed, 0x20 hidden, 0x40 custom height, 0x80 the row
 * has its own format.
 */
public class RowData {
	/** The value of a cell that does not exist. */
	public static final CellValue EMPTY_CELL = new AbstractValue((short) 0) {
		@Override
		public boolean isEmpty() {
			return true;
		}

		@Override
		public Object clone() {
			// There is one shared instance: cloning returns it, and setCell turns it into null, so
			// it never sits in a row's array.
			return this;
		}

		@Override
		public char[] getChars(Workbook book) {
			return new char[0];
		}

		@Override
		public short getTypeCode() {
			return 0;
		}
	};
	/**
	 * cells[i] is column firstCell + i. An empty row has a zero-length array with firstCell 0 and
	 * lastCell -1.
	 */
	protected CellValue[] cells = new CellValue[0];
	protected int firstCell, lastCell = -1;
	protected short rowHeight, formatIndex;
	public short rowFlags;

	public RowData() {
	}

	public RowData(short rowHeight, short formatIndex, boolean defaultHeight) {
		this.rowHeight = rowHeight;
		this.formatIndex = formatIndex;
		// Only a non-default height sets 0x40 and only a non-zero format sets 0x80, so a row with
		// format 0 reports no row format.
		if (!defaultHeight)
			rowFlags |= 0x40;
		if (formatIndex != 0)
			rowFlags |= 0x80;
	}

	/** A row whose cell array already spans columns first to last. */
	public RowData(short rowHeight, short formatIndex, boolean defaultHeight, int first, int last) {
		this(rowHeight, formatIndex, defaultHeight);
		firstCell = first;
		lastCell = last;
		// Slots start null, so every column of the span reads as EMPTY_CELL until it is set. A
		// last below first gives a zero-length array.
		cells = new CellValue[Math.max(0, last - first + 1)];
	}

	protected RowData(RowData template) {
		// Copies only the height, format and flags; the cells stay empty for copyInto to fill.
		rowHeight = template.rowHeight;
		formatIndex = template.formatIndex;
		rowFlags = template.rowFlags;
	}

	public final CellValue getCell(int col) {
		// Columns outside the span and null slots both give EMPTY_CELL.
		CellValue v = col < firstCell || col > lastCell ? null : cells[col - firstCell];
		return v == null ? EMPTY_CELL : v;
	}

	/** Stores a value at the column; null or the empty cell removes it. */
	public final void setCell(int col, CellValue value) {
		if (value == EMPTY_CELL)
			value = null;
		// In an empty row, a value starts a one-slot array at col, while a removal does nothing.
		if (lastCell < firstCell) {
			if (value == null)
				return;
			firstCell = lastCell = col;
			cells = new CellValue[1];
		} else if (col < firstCell) {
			if (value == null)
				return;
			// Grows on the left: with cells 3..5 and col 1, grow is 2, the new 5-slot array has
			// the old cells at slots 2..4, firstCell becomes 1, and slot 0 takes the value.
			int grow = firstCell - col;
			moveCells(0, grow, cells.length, cells.length, cells.length + grow);
			firstCell = col;
		} else if (col > lastCell) {
			if (value == null)
				return;
			// Grows on the right by col - lastCell slots and keeps the old cells at the front.
			moveCells(0, 0, cells.length, cells.length, cells.length + col - lastCell);
			lastCell = col;
		}
		// A null inside the span only empties the slot; the span shrinks only when compact runs.
		cells[col - firstCell] = value;
	}

	/**
	 * Replaces the cell array by one of groupLim slots: oldGroup cells from o are copied to n,
	 * and the cells from newGroup on go to the end.
	 */
	protected void moveCells(int o, int n, int oldGroup, int newGroup, int groupLim) {
		// The first copy moves oldGroup cells from slot o to slot n. The second copy puts the
		// cells.length - newGroup tail cells at the end of the new array. That tail is empty when
		// newGroup equals the length, as it does in both setCell calls.
		CellValue[] c = new CellValue[groupLim];
		System.arraycopy(cells, o, c, n, oldGroup);
		System.arraycopy(cells, newGroup, c, groupLim - (cells.length - newGroup), cells.length - newGroup);
		cells = c;
	}

	public final int getFirstColumn() {
		return firstCell;
	}

	public final int getLastColumn() {
		return lastCell;
	}

	/** Whether no cell from first to last holds a value. */
	public final boolean isEmptyAt(int first, int last) {
		// The range is clipped to the row's span, and blank cells count as empty, so an empty row
		// returns true.
		for (int c = Math.max(first, firstCell); c <= Math.min(last, lastCell); c++)
			if (!getCell(c).isEmpty() && !getCell(c).isBlank())
				return false;
		return true;
	}

	/** Drops empty slots at both ends of the cell array. */
	public final void compact() {
		// f and l stop at the first and last non-null slots; f > l means no cell is left.
		int f = 0, l = cells.length - 1;
		while (f <= l && cells[f] == null)
			f++;
		while (l >= f && cells[l] == null)
			l--;
		if (f > l) {
			cells = new CellValue[0];
			firstCell = 0;
			lastCell = -1;
		} else if (f > 0 || l < cells.length - 1) {
			CellValue[] c = new CellValue[l - f + 1];
			System.arraycopy(cells, f, c, 0, c.length);
			cells = c;
			// lastCell is computed before firstCell moves. Columns 3..6 holding [null, X, Y, null]
			// give f 1 and l 2, so lastCell becomes 3 + 2 = 5 and firstCell becomes 4.
			lastCell = firstCell + l;
			firstCell += f;
		}
	}

	public final boolean hasCells() {
		return lastCell >= firstCell;
	}

	/** Whether the row holds nothing a default row with the given format would not. */
	public final boolean isRedundant(short defaultFormat) {
		// The mask 0x7F takes every flag bit below the format bit, including the outline level,
		// collapsed, hidden and custom height, so any of them keeps the row. A row format counts
		// only when it differs from defaultFormat.
		return !hasCells() && (rowFlags & 0x7F) == 0 && (!hasRowFormat() || formatIndex == defaultFormat);
	}

	public final boolean hasRowFormat() {
		return (rowFlags & 0x80) != 0;
	}

	public final short getFormatIndex() {
		return formatIndex;
	}

	public final void setFormatIndex(short index) {
		formatIndex = index;
		// Setting the index always sets 0x80, so even index 0 then counts as a row format.
		rowFlags |= 0x80;
	}

	public final short getRowHeight() {
		return rowHeight;
	}

	/** The height, or 0 for a hidden row unless evenIfHidden. */
	public final short getRowStyle(boolean evenIfHidden) {
		// Returns the row height, or 0 for a hidden row unless evenIfHidden is set.
		return evenIfHidden || !isHidden() ? rowHeight : 0;
	}

	public final void setRowHeight(short height, boolean custom) {
		rowHeight = height;
		// custom true sets 0x40 and false clears it. The cast back to short is needed because the
		// int operators widen.
		rowFlags = (short) (custom ? rowFlags | 0x40 : rowFlags & ~0x40);
	}

	public final boolean isCustomHeight() {
		return (rowFlags & 0x40) != 0;
	}

	public final boolean isHidden() {
		return (rowFlags & 0x20) != 0;
	}

	public final void setHidden(boolean hidden) {
		rowFlags = (short) (hidden ? rowFlags | 0x20 : rowFlags & ~0x20);
	}

	public final boolean isCollapsed() {
		return (rowFlags & 0x10) != 0;
	}

	public final void setCollapsed(boolean collapsed) {
		rowFlags = (short) (collapsed ? rowFlags | 0x10 : rowFlags & ~0x10);
	}

	public final int getOutlineLevel() {
		return rowFlags & 7;
	}

	public final void setOutlineLevel(int level) {
		// & binds tighter than |, so the low three bits are replaced by level & 7: a level of 9 is
		// stored as 1.
		rowFlags = (short) (rowFlags & ~7 | level & 7);
	}

	/** The format index of a cell: its own, else the row's. */
	public final short getStyleIndex(int col) {
		CellValue v = getCell(col);
		// A non-empty cell's own format wins even when the row has a format. An empty cell takes
		// the row format only when 0x80 is set, and 0 otherwise.
		return !v.isEmpty() ? v.getFormatIndex() : hasRowFormat() ? formatIndex : 0;
	}

	/** Sets the format of a cell, making a blank cell where there is none. */
	public final void applyStyle(Workbook book, int col, short style) {
		CellValue v = getCell(col);
		// An empty cell gets a new BlankValue through setCell, which may grow the array. An
		// existing cell is restyled in place.
		if (v.isEmpty())
			setCell(col, new BlankValue(book, style));
		else
			v.setIndex(style);
	}

	/** The displayed characters of a cell, or null when it is empty. */
	public final char[] getChars(Workbook book, int col) {
		CellValue v = getCell(col);
		// Returns null rather than an empty array to mark a missing cell.
		return v.isEmpty() ? null : v.getChars(book);
	}

	/** The formula text of a cell. */
	public final String getFormula(SheetData sheet, int col) {
		return getCell(col).getFormulaText(sheet.getWorkbook());
	}

	public final void setDouble(Workbook book, int col, double value, short format) {
		CellValue v = getCell(col);
		// An existing number cell is updated in place; any other content is replaced by a new
		// NumberValue.
		if (v instanceof NumberValue)
			v.setDoubleValue(book, value, format);
		else
			setCell(col, new NumberValue(book, value, format));
	}

	/** clear is kept for the callers; a number always replaces the cell's value. */
	public final void setNumber(Workbook book, int col, double value, short format, boolean clear) {
		setDouble(book, col, value, format);
	}

	public final void setInt(Workbook book, int col, int value, short format) {
		// Always stores a new IntCell, even over an existing one.
		setCell(col, new IntCell(book, value, format));
	}

	/** An error value. */
	public final void setByte(Workbook book, int col, byte code, short format) {
		setCell(col, new ErrorValue(book, code, format));
	}

	public final void setBoolean(Workbook book, int col, boolean value, short format) {
		setCell(col, new BooleanCell(book, value, format));
	}

	public final void setString(Workbook book, int col, int stringIndex, short format) {
		setCell(col, new CellReference(book, stringIndex, format));
	}

	public final void setFormula(Workbook book, int col, Formula formula, short format) {
		// The format is set on the caller's formula object itself, and that same object is then
		// stored in the row.
		formula.setIndex(format);
		setCell(col, formula);
	}

	/** A formula cell from its bytes and packed result. */
	public final void setData(Workbook book, int sheetIndex, int row, int col, byte[] data, long result,
			byte flags, short format) {
		// Routed through the overridable addFormulaCell, so a subclass's cell kind is used.
		addFormulaCell(book, sheetIndex, row, col, data, result, flags, format);
	}

	/** A formula cell from its bytes and text result. */
	public final void setText(Workbook book, int sheetIndex, int row, int col, byte[] data, String text,
			byte flags, short format) {
		addStringFormulaCell(book, sheetIndex, row, col, data, text, flags, format);
	}

	/**
	 * Non-final so that a subclass can build its own formula cells.
	 */
	public void addFormulaCell(Workbook book, int sheetIndex, int row, int column, byte[] expr, long result,
			byte flags, short format) {
		setCell(column, new PackedValue(book, expr, result, format));
	}

	public void addStringFormulaCell(Workbook book, int sheetIndex, int row, int column, byte[] expr,
			String result, byte flags, short format) {
		setCell(column, new PackedValue(book, expr, result, format));
	}

	/** Copies the cells (cloned) into a row made from this one's properties. */
	protected final void copyInto(RowData r) {
		// The span and array length are copied as they are, so the copy keeps the same layout.
		// Each non-null cell is cloned rather than shared, and null slots stay null.
		r.firstCell = firstCell;
		r.lastCell = lastCell;
		r.cells = new CellValue[cells.length];
		for (int i = 0; i < cells.length; i++)
			r.cells[i] = cells[i] == null ? null : (CellValue) cells[i].clone();
	}

	@Override
	public Object clone() {
		// The result is always a plain RowData, whatever the runtime class. It carries the height,
		// format, flags and cloned cells, but not the summary-property fields.
		RowData r = new RowData(this);
		copyInto(r);
		return r;
	}

	// A book's RowData (its extension data) holds the book's summary properties, as the
	// property sets of a file keep them.
	public String title, subject, author, keywords, comments, lastAuthor, category, company, manager, sourcePath;
	/**
	 * Like the strings above, these start null and stay null until set; the getters return them as
	 * stored.
	 */
	public Date createTime, lastPrintTime, lastSaveTime;
	public Integer revisionNumber, multimediaClipCount;

	public final String getTitle() {
		return title;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getKeywords() {
		return keywords;
	}

	public final String getComments() {
		return comments;
	}

	public final String getLastAuthor() {
		return lastAuthor;
	}

	public final void setLastAuthor(String lastAuthor) {
		this.lastAuthor = lastAuthor;
	}

	public final String getCategory() {
		return category;
	}

	public final String getCompany() {
		return company;
	}

	public final String getManager() {
		return manager;
	}

	public final String getSourcePath() {
		return sourcePath;
	}

	public final Date getCreateTime() {
		return createTime;
	}

	public final Date getLastPrintTime() {
		return lastPrintTime;
	}

	public final Date getLastSaveTime() {
		return lastSaveTime;
	}

	public final void setLastSaveTime(Date time) {
		lastSaveTime = time;
	}

	public final Integer getRevisionNumber() {
		return revisionNumber;
	}

	public final void setRevisionNumber(Integer revision) {
		revisionNumber = revision;
	}

	public final Integer getMultimediaClipCount() {
		return multimediaClipCount;
	}
}
