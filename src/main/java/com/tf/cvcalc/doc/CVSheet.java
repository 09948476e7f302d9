package com.tf.cvcalc.doc;

import com.tf.drawing.DrawingIDMap;
import com.tf.base.TFLog;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.cvcalc.doc.filter.AutoFilter;
import com.tf.cvcalc.doc.util.SortKey;
import com.tf.cvcalc.doc.util.Sorter;
import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.GroupShape;
import com.tf.spreadsheet.doc.CalcContext;
import com.tf.spreadsheet.doc.CellBlock;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.Row;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FormatContext;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.spreadsheet.doc.util.PixelUtils;

import java.awt.Dimension;
import java.util.List;

/**
 * Sheet object class
 * 
 */
public class CVSheet extends SheetData implements FormatContext {

	/**
	 * Print title model
	 */
	private PrintTitleModel printTitles;

	protected SheetContentModel contentModel;

	/**
	 * Layout Model
	 */
	private SheetLayout layout;

	protected SheetDrawingModel shapes2;

	public SheetRangeReference drawing;

	private CVHostControlShape hostShape;

	/**
	 * Chart
	 */
	private CVChart chart;

	protected SheetMarks annotations = new SheetMarks();

	private SheetProtection protection;

	public void onSheetName(String newName) {
	}

	/**
	 * Pending refreshing
	 */
	private boolean refreshPending = false;

	/**
	 * Pending Recal
	 */
	private boolean pendingRecalc = false;

	private byte defaultAttributes = (byte)56;

	private short printFormat = 3;

	private int rowTop;

	private int scrollX;
	private int scrollY;

	private int colLeft;

	private transient int indexBuffer[] = new int[2];
	protected OutlineGroups rowGroups;
	protected OutlineGroups columnGroups;
	protected SheetSelectionModel selection2;

	/**
	 * Zoom factor which is effective only when page break preview mode. */
	public float zoomFactor = 0.60f;

	private SheetMarks marks = new SheetMarks();

	private AutoFilter autoFilter;

	public Range2 currentRange = null;

	protected PageSetup pageSetup = new PageSetup();

	/**
	 * Default size of the calc application
	 */
	public static Dimension defaultSize = null;
	static {
		// Runs once when the class loads. getActive() is called before the default size is read,
		// and its result is discarded.
		CalcContext.getActive();
		defaultSize = CalcContext.getDefaultSize();
	}

	/**
	 * Main constructor of Sheet
	 * 
	 * @param document
	 *            the workbook
	 * @param sheetIndex
	 *            the index of the sheet
	 */
	public CVSheet(CVBook document, int sheetIndex) {
		super(document, sheetIndex);
	}

	/**
	 * Constructor of Sheet
	 * 
	 * @param document
	 *            the workbook
	 * @param sheetIndex
	 *            the index of the sheet
	 * @param sheetName
	 *            the name of the sheet
	 */
	public CVSheet(CVBook document, int sheetIndex, String sheetName) {
		super(document, sheetIndex, sheetName);
	}

	/**
	 * Count the child shape.
	 * 
	 * @param groupShape
	 *            the group shape
	 * 
	 * @return an integer value about count of shape.
	 */
	private int countShapes(GroupShape groupShape) {
		int count = 0;
		// Each child counts as one, and a nested group also adds all of its descendants. For
		// example, a group holding a shape and a group of two adds 4.
		for (int j = 0; j < groupShape.getChildren().getShapeCount(); j++) {
			count++;
			if (groupShape.getChild(j) instanceof GroupShape) {
				count += countShapes((GroupShape) groupShape.getChild(j));
			}
		}
		return count;
	}

	/**
	 * Returns the next cell position within the given limits, wrapping to the start.
	 * 
	 * @param row
	 *            the row number
	 * @param col
	 *            the column number
	 * @param changeCol
	 *            whether to move along the columns first
	 * @return it is the next cell
	 */
	private int[] nextCell(int row, int col, boolean changeCol, int maxRow, int maxCol) {
		// Moving along columns: past maxCol, jump to the next row that has a record, in column 0.
		// When no such row is left, wrap to row 0, column 0.
		if (changeCol) {
			if (col >= maxCol) {
				int nextRow = findNextRow(row + 1, maxRow);
				if (nextRow > maxRow) {
					col = 0;
					row = 0;
				} else {
					row = nextRow;
					col = 0;
				}
			} else {
				col++;
			}
		} else {
			// Moving down rows: past maxRow, go to row 0 of the next column, wrapping to column 0
			// after maxCol. Row 0 is used whether or not it has a record.
			if (row >= maxRow) {
				col++;
				if (col > maxCol) {
					col = 0;
					row = 0;
				} else {
					row = 0;
				}
			} else {
				row = findNextRow(row + 1, maxRow);
			}
		}
		// The returned array is the shared indexBuffer, which the next call overwrites. Callers
		// read both values at once, and a single sheet must not be searched from two threads.
		indexBuffer[0] = row;
		indexBuffer[1] = col;
		return indexBuffer;
	}

	/**
	 * Finding the next row
	 * 
	 * @param row
	 *            the row number
	 * @param maxRow
	 *            the max row number
	 * @return an integer value about next row
	 */
	private int findNextRow(int row, int maxRow) {
		// Only rows that have a row record are visited. Returns maxRow + 1 when none is left,
		// which callers treat as "wrap to the start".
		for (int i = row; i <= maxRow; i++) {
			CVRow cellAtRow = getCellAtRow(i);
			if (cellAtRow != null) {
				return i;
			}
		}
		return maxRow + 1;
	}

	/**
	 * Clear the defined name of print title
	 * 
	 * @param name
	 *            - the defined name that describe the range to set print
	 *            titles.
	 * @param range
	 *            - the range a name be set.
	 */
	public static void clearPrintTitles(DefinedName name, RangeRegion range) {
		// Checking if the range is valid
		if ((range != null) && (name.getName().equals("Print_Titles"))) {
			name.setFormula((byte[]) null);
			name.cachedRange = null;
		}
	}

	/**
	 * Delegates to findIndex with the last flag set.
	 */
	private int findCell(int row1, int col, int row) {
		return findIndex(row1, col, row, true);
	}

	/**
	 * Returns a linear key for a cell position.
	 * 
	 * @param row
	 *            the row number
	 * @param col
	 *            the column number
	 * @param byRow
	 *            it is setting by row
	 * @return the key of the cell
	 */
	private long cellKey(int row, int col, boolean byRow) {
		// Keys are linear, so numeric order is the walk order. For example, by row with
		// getMaxColumn() of 255, row 2 column 3 gives 2 * 256 + 3 = 515. Keys are only compared
		// with other keys from the same mode.
		return byRow ? row * (((CVBook) getWorkbook()).getMaxColumn() + 1) + col
				: col * (((CVBook) getWorkbook()).getMaxRow() + 1) + row;
	}

	/**
	 * Find the next cell that is located in selected area of current sheet
	 * 
	 * @param curRow
	 *            the current row
	 * @param curCol
	 *            the current column
	 * @param byRow
	 *            it is setting by row
	 * @return the next cell in selected area
	 */
	private int[] nextCellInArea(int curRow, int curCol, boolean byRow) {
		int sel = getSelection().activeRangeIndex;
		Range2 selectedRange = getSelection().getRange(sel);
		int arRow = selectedRange.getFirstRow();
		int arCol = selectedRange.getFirstCol();
		int fixedRow, fixedCol;
		// The walk stays within the selected range, with the last row capped at getLastRow() and
		// the last column capped at getLastColumn().
		if (getLastRow() < selectedRange.getLastRow()) {
			fixedRow = getLastRow();
		} else {
			fixedRow = selectedRange.getLastRow();
		}
		if (getLastColumn() < selectedRange.getLastCol()) {
			fixedCol = getLastColumn();
		} else {
			fixedCol = selectedRange.getLastCol();
		}
		if ((curRow == fixedRow) && (curCol == fixedCol)) {
			int n = sel + 1;
			if (n >= getSelection().getRangeCount()) {
				n = 0;
			}
			// Reaching the last cell of the active range moves on to the next range, wrapping to
			// range 0. This changes the selection's active range index as a side effect.
			getSelection().activeRangeIndex = n;
			Range2 range = getSelection().getActiveRange();
			indexBuffer[0] = range.getFirstRow();
			indexBuffer[1] = range.getFirstCol();
			return indexBuffer;
		}
		if (byRow) {
			if (curCol >= fixedCol) {
				int nextRow = findNextRow(curRow + 1, fixedRow);
				if (nextRow > fixedRow) {
					curCol = arCol;
					curRow = arRow;
				} else {
					curRow = nextRow;
					curCol = arCol;
				}
			} else {
				curCol++;
			}
		} else {
			if (curRow >= fixedRow) {
				curCol++;
				if (curCol > fixedCol) {
					curCol = arCol;
					curRow = arRow;
				} else {
					curRow = arRow;
				}
			} else {
				curRow = findNextRow(curRow + 1, fixedRow);
			}
		}
		indexBuffer[0] = curRow;
		indexBuffer[1] = curCol;
		return indexBuffer;
	}

	/**
	 * Retrieve the size of default
	 * 
	 * @return the size of default
	 */
	public static Dimension getDefaultSize() {
		return defaultSize;
	}

	public final SheetLayout getLayout() {
		return layout;
	}

	/**
	 * Retrieve the range of printing
	 * 
	 * @return the range of printing
	 */
	public final RangeRegion getPrintArea() {
		DefinedName printAreaName = ((CVBook) getWorkbook()).getNames().getBuiltInName("Print_Area", getSheetIndex());
		return (printAreaName != null) ? printAreaName.getRange() : null;
	}

	public final PrintTitleModel getPrintTitles() {
		return printTitles;
	}

	public final SheetProtection getProtection() {
		return protection;
	}

	public final RangeList getHeaderFormats() {
		return printTitles.headerFormats;
	}

	public final int getFreezeColumn() {
		return scrollX;
	}

	public final int getFreezeRow() {
		return scrollY;
	}

	/**
	 * Get the zoom ratio.
	 */
	public final double getZoomRatio() {
		return (double) getZoomScale();
	}

	/**
	 * Get the zoom ratio.
	 */
	@Override
	public final float getZoomScale() {

		// In page break preview the separate zoomFactor is used, so that mode keeps its own zoom.
		return (isPageBreak()) ? zoomFactor : super.getZoomScale();
	}

	/**
	 * Get the zoom factor in percentage.
	 * 
	 * @return integer in XX format.
	 */
	public final int getZoomPercent() {
		// For example, a zoomFactor of 0.6 gives 60.
		return (isPageBreak()) ? Math.round(zoomFactor * 100): Math.round(zoomScale * 100);
	}

	/**
	 * Get the zoom percentage as a reduced fraction of 100.
	 */
	public final Dimension getZoomFraction() {

		// Reduces percent/100 by Euclid's greatest common divisor. For example, a zoom of 0.75
		// gives 75/100, a divisor of 25, and so 3 x 4. A zoom that rounds to 0 ends with a = 100,
		// giving 0 x 1.
		int percent = Math.round(getZoomScale() * 100);
		int a = 100;
		int b = percent;
		int temp;
		while (true) {
			// Keeps a as the larger value, so a % b always reduces.
			if (b > a) {
				temp = b;
				b = a;
				a = temp;
			}

			if (b <= 0) {
				break;
			}

			temp = a % b;
			a = b;
			b = temp;
		}

		int width = percent / a;
		int height = 100 / a;

		return new Dimension(width, height);
	}

	public final boolean isFlag80() {
		return (options & 0x80) == 0x80;
	}

	public final boolean isFrozen() {
		return (options & 0x400) == 0x400;
	}

	public final boolean isFlag800() {
		return (options & 0x800) == 0x800;
	}

	public final boolean isFlag40() {
		return (sheetFlags & 0x40) == 0x40;
	}

	public final boolean isFlag4() {
		return (options & 4) == 4;
	}

	public final boolean isFlag200() {
		return (options & 0x200) == 0x200;
	}

	public final boolean isPageBreak() {
		return (options & 1) == 1;
	}

	public final boolean isFlag8() {
		return (options & 8) == 8;
	}

	/**
	 * Checking if a scroll offset is set while flag 0x400 is off
	 */
	public final boolean hasScrollOffset() {
		// A scroll offset counts only when flag 0x400 is off.
		return !isFrozen() && ((scrollX != 0) || (scrollY != 0));
	}

	public final boolean isFlag1000() {
		return (options & 0x1000) == 0x1000;
	}

	/**
	 * Set the out-standing recalculating
	 */
	public final void requestRecalc() {
		// A refresh is marked only when no recalculation is already pending.
		if (!pendingRecalc) {
			this.refreshPending = true;
		}
	}

	public final SheetRangeReference getDrawing() {
		return drawing;
	}

	public final SheetMarks getMarks() {
		return marks;
	}

	/**
	 * Get the index of zoom factor
	 * 
	 * @param width
	 *            the width
	 * @param row
	 *            the row
	 * @param zoomFactor
	 *            the zoom factor
	 */
	public final int getZoomIndex(int width, int row, float zoomFactor) {
		return findZoomIndex(width, row, zoomFactor, false);
	}

	/**
	 * Creates selectionModel.
	 * 
	 */
	protected SheetSelectionModel createSelection() {
		return new SheetSelectionModel(this);
	}

	/**
	 * Get the cell information.
	 * 
	 */
	public final CVRow getCellAt(int row, int col, int flag) {
		return (CVRow) super.getOrCreateBlockAt(row, col, flag);
	}

	/**
	 * Creates the cell information.
	 * 
	 */
	protected CVRow createCell(short row, short col, boolean flag1) {
		return new CVRow(row, col, flag1);
	}

	/**
	 * Retrieve the instance of the range host
	 * 
	 * @param area
	 *            the area
	 * @return the instance of the range host
	 */
	public RangeHost getRangeHost(Range2 area) {

		// Each call replaces the drawing reference, and getFilterHost returns whichever reference
		// was set last.
		this.drawing = new SheetRangeReference(this, area, false);
		return drawing;
	}

	/**
	 * Renew data collected auto filter
	 * 
	 * @param row
	 *            - the filter index
	 */
	public final AutoFilter prepareAutoFilter(byte row, boolean flag) {
		// A single AutoFilter is reused. Its index and sheet are reset and it is updated on every
		// call. flag true clears its values, while false gives it a fresh set from createValues().
		if (autoFilter == null) {
			autoFilter = new AutoFilter(this, row);
		}
		autoFilter.index = row;
		autoFilter.sheet = this;
		autoFilter.update();
		AutoFilter result = autoFilter;
		if (flag) {
			result.values = null;
		} else {
			result.values = AutoFilter.createValues();
		}
		return autoFilter;
	}

	/**
	 * Get the format found at the specified row.
	 * 
	 * @return the specified format.
	 */
	public final CellFormat getFormatAt(int row) {
		return getFormatByIndex(blockAt(row));
	}

	/**
	 * Retrieve the format of a cell
	 * 
	 * @param cell
	 *            a cell
	 * @return the format of the cell
	 */
	public final CellFormat getFormatOf(CellValue cell) {
		return getFormatByIndex(cell.getFormatIndex());
	}

	/**
	 * Scales the base row height in pixels
	 * 
	 * @param scale
	 *            the scale
	 * @return the scaled height
	 */
	public final short toScaledShort(float scale) {
		// Adding 0.5 before truncating rounds to the nearest pixel for non-negative values. For
		// example, 17 px at scale 1.5 is 25.5, which gives 26.
		return (short) (int) (PixelUtils.scale((int) getBaseRowHeight()) * scale + 0.5);
	}

	/**
	 * Retrieve the style index of a row, or the default one
	 * 
	 * @param cell
	 *            the row
	 * @return the style index as a short value
	 */
	public final short getRowStyleIndex(CVRow cell) {
		// A row without a record falls back to the sheet's default style index.
		return (cell == null) ? getDefaultStyleIndex() : cell.getFormatIndex();
	}

	/**
	 * Sort a range, optionally by a column
	 * 
	 * @param column
	 *            the column, or -1
	 * @param range
	 *            the range
	 */
	public void sortRange(int column, boolean copyColumn, int startingColumn, boolean groupColumn,
			int moveColumn, boolean ssort, boolean hasHeader, boolean matchCase, String[] excludeList,
			Range2 range) throws NonSortableException, CloneNotSupportedException {
		Sorter s = new Sorter(this, null, true, false);
		// A column of -1 adds no sort key. When the sort throws, no cellContent event is fired.
		if (column != -1) {
			SortKey key = new SortKey(column, copyColumn);
			s.addKey(key);
		}
		s.sort(range);

		fireSheetEvent("cellContent", null,
				new com.tf.spreadsheet.doc.SheetRecalc(NumberUtils.getSheetRef(this), range));
	}

	/**
	 * Set Hostcontrol of a chart
	 */
	public final void setHostShape(CVHostControlShape shape) {
		// Assertions run only when enabled. Otherwise a shape without a chart model is accepted.
		assert shape.getChart() != null : "차트 모델이 설정되어 있지 않습니다.";
		this.hostShape = shape;
	}

	/**
	 * Set up a cell data
	 * 
	 * @param data
	 *            the cell data
	 */
	public final void setCellData(TempFileFactory data) {
		// Replaces the whole format table and then notifies listeners with miscModified.
		this.formatTable = data;
		fireSheetEvent("miscModified", null, null);
	}

	/**
	 * Sets up a drawing
	 * 
	 * @param drawing
	 *            the drawing
	 */
	public final void setDrawing(SheetRangeReference drawing) {
		this.drawing = drawing;
	}

	@Override
	protected final void initFormatCache(Workbook document) {
		CVBook doc = (CVBook) this.getWorkbook();
		// Font 0 of the workbook's font table is the default, so that table must hold at least one
		// entry before the format cache is built.
		FontFormat defFontModel = doc.fontTable.get(0);
		this.formatTable = new TempFileFactory(doc, this, defFontModel);
	}

	@Override
	public final void init(Workbook document, int index) {
		// super.init runs first. The models below are created after it, and createSelection and
		// initDrawingModel can be overridden.
		super.init(document, index);

		printTitles = new PrintTitleModel(this);
		contentModel = new SheetContentModel(this);
		layout = new SheetLayout(this);
		protection = new SheetProtection(false, this);
		selection2 = createSelection();
		initDrawingModel();
	}

	/**
	 * Sets the row and column header reference for built-in names
	 */
	public final void setBuiltInName(DefinedName name, RangeRegion range) {
		// If the builtin name has been initialized
		String id;
		// Only the Print_Titles built-in name, and only when it has a formula, is handled here.
		// Other names are ignored.
		if (name.getFormula() != null) {
			id = name.getName();
			if (id.equals("Print_Titles")) {
				// Parse Area reference from the builtin name's formula if given reference is null

				if (range == null) {
					// A missing reference is parsed from the name's own formula and cached on the
					// name. A parse that fails or yields nothing leaves both title names
					// unchanged.
					try {
						CVBook doc = (CVBook) getWorkbook();
						range = (RangeRegion) doc.getFormulaEngine().getParser().parseReference(id, name.getFormula(),
								getSheetIndex());

						// Unless the area is not found
						if (range == null) {
							return;
						}

						name.cachedRange = range;
					} catch (Exception e) {

						// Skip the halt caused by the parsing of builtin name's reference
						return;
					}
				}

				// Get Ranges from the given reference
				for (int i = 0; i < range.getRangeCount(); i++) {
					int row, col;
					int arRow, arCol;

					Range2 r = range.getRange(i);

					row = r.getFirstRow();
					arRow = r.getLastRow();
					col = r.getFirstCol();
					arCol = r.getLastCol();

					// Note that the rows must be checked first,
					// In case of the Intersection between row and column
					if ((row == 0) && (arRow == (workbook.getMaxRow()))) {

						printTitles.titleColumnsName = name;
					} else if ((col == 0) && (arCol == (workbook.getMaxColumn()))) {

						printTitles.titleRowsName = name;
					} else {
						TFLog.debug(TFLog.Category.CALC, "CVSheet setBuiltInName");
					}
				}
			}
		}
	}

	/**
	 * Removes the print area name and resets ranges that do not fit the sheet
	 * 
	 * @param range
	 *            the range
	 */
	public final void applyPrintArea(RangeRegion range) {
		// Gridlines are turned on, and any Print_Area name for this sheet is removed before the
		// column and row entries are adjusted.
		this.gridlinesVisible = true;

		// Remove ranges with use of Print Area built in name
		CVBook doc = (CVBook) this.getWorkbook();
		int sheetIndex = getSheetIndex();
		NameTable table = doc.getNames();

		DefinedName printArea = table.getBuiltInName("Print_Area", sheetIndex);

		if (printArea != null) {
			table.removeName(printArea);
		}

		// Remove and Set up columns within the range
		RangeList columns = this.getFormatColumns();
		List columnList = columns.getEntries();
		int maxColIndex = ((CVBook) getWorkbook()).getMaxColumn();
		for (int i = 0; i < columnList.size(); i++) {
			RangeEntry helper = (RangeEntry) columnList.get(i);
			if (!RangeEntryUtil.fitsColumns(this, helper)) {
				// Later entries with the same key are removed, and the index steps back so the
				// entry shifted into the gap is still checked. The entry that did not fit then
				// spans the whole column range.
				for (int nextIndex = i + 1; nextIndex < columnList.size(); nextIndex++) {
					RangeEntry nextHelper = (RangeEntry) columnList.get(nextIndex);

					if (nextHelper.key == helper.key) {
						columnList.remove(nextIndex);
						nextIndex--;
					}
				}

				helper.start = 0;
				helper.end = (short) maxColIndex;
			}
		}

		// Remove and Set up rows within the range
		RangeList rows = this.getHeaderFormats();
		List rowList = rows.getEntries();
		int maxRowIndex = ((CVBook) getWorkbook()).getMaxRow();
		for (int i = 0; i < rowList.size(); i++) {
			RangeEntry helper = (RangeEntry) rowList.get(i);

			if (!RangeEntryUtil.fitsRows(this, helper)) {
				for (int nextIndex = i + 1; nextIndex < rowList.size(); nextIndex++) {
					RangeEntry nextHelper = (RangeEntry) rowList.get(nextIndex);

					// Same removal as for columns. The index is lowered before removing at
					// nextIndex + 1, so the shifted entry is checked next.
					if (nextHelper.key == helper.key) {
						nextIndex--;
						rowList.remove(nextIndex + 1);
					}
				}

				helper.start = 0;
				helper.end = maxRowIndex;
			}
		}
	}

	/**
	 * Selects a cell, or its merged area
	 * 
	 * @param selectModel
	 *            the selectModel
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 */
	public final void fillCell(SheetRecalc selectModel, int row, int col) {
		// A copy of the selection is taken before it changes, so applyPrintAreaRecalc receives
		// both the old and the new selection.
		SheetRecalc selection = selectModel.copy();
		// A merged cell selects its whole merged area rather than the single cell.
		if (getCellFormat(row, col).isMerged()) {
			selectModel.selectArea(mergedRanges.getMergedRange(row, col));
		} else {
			selectModel.selectCellAt(row, col);
		}

		fireSheetEvent("selction", selection, selectModel);
	}

	/**
	 * Dispatch the change event
	 * 
	 * @param property
	 *            the property name
	 * @param oldValue
	 *            the old value
	 * @param newValue
	 *            the new value
	 */
	@Override
	public void fireSheetEvent(String property, Object oldValue, Object newValue) {
		super.fireSheetEvent(property, oldValue, newValue);
	}

	/**
	 * Ensures the range of blocks
	 * 
	 * @param startRow
	 *            the startRow
	 * @param endRow
	 *            the endRow
	 */
	@Override
	public final void ensureBlockRange(short startRow, short endRow) {
		int endIndex = getLastBlockIndex();
		if (endIndex == -1) {
			// The first allocation is sized exactly to the requested span, with blockOffset
			// anchored at startRow.
			blocks = new CVRowBlock[(endRow - startRow) + 1];
			blockOffset = startRow;
		} else {
			// It grows when startRow is before blockOffset or endRow is past endIndex. When it does,
			// the new array spans from min(startRow, blockOffset) to max(endIndex, endRow), and the
			// old blocks are copied at the offset of the old blockOffset. For example, blockOffset 4
			// and endIndex 6 with a request for 2..8 give 7 slots, and the old 3 blocks start at
			// slot 2.
			if ((startRow < blockOffset) || (endRow > endIndex)) {
				int newStartIndex = Math.min(startRow, blockOffset);
				int newEndIndex = Math.max(endIndex, endRow);
				CVRowBlock[] tempBlocks = new CVRowBlock[(newEndIndex - newStartIndex) + 1];

				System.arraycopy(blocks, 0, tempBlocks, (blockOffset - newStartIndex), blocks.length);
				blocks = tempBlocks;
				blockOffset = (short) newStartIndex;
			}
		}
	}

	/**
	 * Apply the frozen to a sheet
	 * 
	 * @param frozen
	 *            it is freezing
	 * @param col
	 *            the freezing col
	 * @param row
	 *            the freezing row
	 */
	public final void setFrozen(boolean frozen, int col, int row) {
		// Acts only when the requested state differs from flag 0x400. Scroll and top-left
		// positions are set quietly, so listeners get one sheetFrozen event.
		if (isFrozen() != frozen) {
			setFormulaView(frozen);

			int oldX = scrollX;
			scrollX = col;
			setColLeftQuiet(col);

			int oldY = scrollY;
			scrollY = row;
			setRowTopQuiet(row);

			fireSheetEvent("sheetFrozen", Boolean.valueOf(!frozen), Boolean.valueOf(frozen));
		}
	}

	/**
	 * Check if a cell is locked
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 * 
	 * @return true if a cell is locked
	 */
	public boolean isCellLocked2(int row, int col) {
		short indexOfStyle = getCellFormat(row, col).styleIndex;
		// The lock state is resolved from the cell's style index, through its style.
		boolean cellLocked = getFormatByIndex(indexOfStyle).isLocked();
		return cellLocked;
	}

	/**
	 * Checks whether a cell matches the search condition
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 * @param lookIn
	 *            where to look
	 * @param matchCB
	 *            if wholeCell
	 * @param matchCase
	 *            if case sensitive
	 * @param value
	 *            a value
	 * @return true if the condition is checked
	 */
	public boolean matchCell(int row, int col, byte lookIn, boolean matchCB, boolean matchCase, String value) {
		// If search value does not exist
		boolean match = false;
		CellValue cell = getCell(row, col);
		// An empty search string matches only empty cells. Hidden rows, hidden columns and merged
		// areas are not checked for it.
		if (value.length() == 0) {
			// Empty match
			match = cell.isEmpty();
		} else {
			if (!cell.isEmpty()) {
				// Type 2 cells read their text from the workbook's shared string table. Other
				// types use the displayed cell string.
				String cellValue = ((cell.getTypeCode() == 2) ? getWorkbook().sharedStrings
						.getString(cell.getInt())
						: getCellValue(row, col)).toString(); // Get a string from a cell
				if (!matchCase) {
					// Case-insensitive matching upper-cases both sides. Only the local copy of
					// value changes.
					value = value.toUpperCase();
					cellValue = cellValue.toUpperCase();
				}

				// Compare the given value with
				// Exact match
				if (matchCB) {
					if (!cellValue.equals(value)) {
						return false;
					}
				}

				// Partial match
				else if (cellValue.indexOf(value) == -1) {
					return false;
				}

				// When hidden row
				CVRow cellModel = getCellAtRow(row);
				if ((cellModel != null) && (cellModel.isHidden())) {
					return false;
				}

				// When hidden column
				OutlineRange colOutLine = ((TempFileFactory) this.getFormatCache()).getOutlineRange(col);
				if ((colOutLine != null) && colOutLine.isEffectivelyHidden()) {
					return false;
				}

				// Only the top-left cell of a merged area matches
				Range2 areaRef = getMergedRange(row, col);
				if (row != areaRef.getFirstRow() || col != areaRef.getFirstCol()) {
					return false;
				}

				match = true;
			}
		}

		return match;
	}

	/**
	 * Checks if a cell is editable
	 * 
	 * @param row
	 *            The row
	 * @param col
	 *            The column
	 * @param isCasChanged
	 *            not used
	 * @return true if a cell is editable
	 */
	public final boolean isCellEditable(int row, int col, boolean isCasChanged) {
		boolean isCellEditable = true;
		CellValue cv = getCell(row, col);
		// Block edit if the cell contains array
		if (cv != null && !cv.isEmpty()) {
			// Only a type 0 cell that is not an array formula stays editable. Any other non-empty
			// type blocks editing, while empty or null cells are editable.
			if (cv.getTypeCode() == 0) {
				if (cv.isFormula()) {
					isCellEditable = false;
				}
			}
			// Block edit for any other cell type
			else {
				isCellEditable = false;
			}

		}
		return isCellEditable;
	}

	/**
	 * Find the next cell from the selected cell
	 * 
	 * @param isNext
	 *            Is next
	 * @param lookIn
	 *            the lookIn
	 * @param isMatchCase
	 *            if match case
	 * @param isMatchCB
	 *            if match CB
	 * @param keyword
	 *            the keyword to find
	 * @param lastRow
	 *            the lastRow
	 * @param lastCol
	 *            the lastColumn
	 * @return true if find success
	 */
	public final boolean findNext(boolean isNext, byte lookIn, boolean isMatchCase, boolean isMatchCB,
			String keyword, int lastRow, int lastCol) {

		// A row limit of -1 means there is nothing to search, and the method returns false without
		// moving.
		if (getLastRow() != -1) {
			int row = getSelection().getActiveRow();
			int col = getSelection().getActiveColumn();

			SheetRecalc selectionModel = getSelection();
			boolean isWholeCellSelected;

			// A single cell, or a single merged area, counts as one selected cell
			if (selectionModel.getRangeCount() > 1) {
				isWholeCellSelected = false;
			} else if (selectionModel.isSingleCell()) {
				isWholeCellSelected = true;
			} else if (getMergedRange(selectionModel.getActiveRow(), selectionModel.getActiveColumn()).equals(
					selectionModel.getRange(0))) {
				isWholeCellSelected = true;
			} else {
				isWholeCellSelected = false;
			}

			if ((getSelection().getRangeCount() <= 1) && isWholeCellSelected) {

				int[] next = nextCell(row, col, true, lastRow, lastCol);
				int nextRow = next[0];
				int nextCol = next[1];

				// The start key is taken from the cell after the active one, so the active cell
				// itself is examined last, after a full wrap.
				long from = cellKey(nextRow, nextCol, true);
				long cell = from;
				int turned = 0;

				for (;;) {
					long key;
					if (matchCell(nextRow, nextCol, lookIn, isMatchCB, isMatchCase, keyword)) {
						SheetProtection sheetProtection = protection;
						// With no protection model, or an unprotected sheet, the first match is
						// selected at once.
						if (sheetProtection == null || !sheetProtection.isProtected()) {
							selectCell(nextRow, nextCol);
							return true;
						}
						// On a protected sheet, the first match stops the search with false unless
						// permission 16384 is allowed. The match is only selected when permission
						// 1024 is allowed or the cell is unlocked. Otherwise the walk goes on past
						// it.
						if (!sheetProtection.isAllowed(16384)) {
							return false;
						}
						if (sheetProtection.isAllowed(1024) || !getCellFormat(nextRow, nextCol).isLocked()) {
							selectCell(nextRow, nextCol);
							return true;
						}
						next = nextCell(nextRow, nextCol, true, lastRow, lastCol);
						nextRow = next[0];
						nextCol = next[1];
						key = cellKey(nextRow, nextCol, true);
						// Count each pass over the start position
						if (cell <= from && key >= from || key == 0) {
							turned++;
						}
					} else {
						next = nextCell(nextRow, nextCol, true, lastRow, lastCol);
						nextRow = next[0];
						nextCol = next[1];
						key = cellKey(nextRow, nextCol, true);
						// A step counts as one pass over the start when the previous key was at or
						// before the start and the new key is at or past it, or when the walk
						// lands on key 0 (row 0, column 0). Three passes end the single-cell
						// search, so a protected sheet whose matches are all locked cannot loop
						// forever.
						if (cell <= from && key >= from || key == 0) {
							turned++;
						}

					}

					if (turned > 2) {
						break;
					}
					cell = key;
				}
				return false;
			}

			// With several ranges or a multi-cell range selected, a match only moves the active
			// cell. The selection itself is kept.
			int[] next = nextCellInArea(row, col, true);
			int nextRow = next[0];
			int nextCol = next[1];
			long from = cellKey(nextRow, nextCol, true);
			long cell = from;
			int turned = 0;

			for (;;) {
				long key;
				if (matchCell(nextRow, nextCol, lookIn, isMatchCB, isMatchCase, keyword)) {
					getSelection().setActiveCell(nextRow, nextCol);
					return true;
				} else {
					next = nextCellInArea(nextRow, nextCol, true);
					nextRow = next[0];
					nextCol = next[1];
					key = cellKey(nextRow, nextCol, true);
					// The area search counts only passes over the start key, and stops after the
					// second one. nextCellInArea wraps to the first cell of the next range, not to
					// key 0.
					if (cell <= from && key >= from) {
						turned++;
					}

				}

				if (turned > 1) {
					break;
				}
				cell = key;
			}
			return false;
		}
		return false;
	}

	public final boolean isHiddenRowsFlag() {
		return sheetRowInfo.summaryBelow;
	}

	public final boolean isHiddenColsFlag() {
		return sheetRowInfo.summaryRight;
	}

	public final SheetSelectionModel getSelection2() {
		return selection2;
	}

	public final OutlineGroups getColumnGroups() {
		return columnGroups;
	}

	public final OutlineGroups getRowGroups() {
		return rowGroups;
	}

	public final TempFileFactory getCellData() {
		return (TempFileFactory) getFormatCache();
	}

	/**
	 * Retrieve the annotations
	 * 
	 * @return the annotations
	 */
	public final SheetMarks getAnnotations() {
		return annotations;
	}

	/**
	 * Retrieve the instance of PageSetup
	 * 
	 * @return the instance of PageSetup
	 */
	public final PageSetup getPageSetup() {
		return pageSetup;
	}

	@Override
	public PrintInfo getPrintInfo() {
		return new PrintInfo(pageSetup);
	}

	/**
	 * Retrieve the range host
	 * 
	 * @return the range host
	 */
	@Override
	public final RangeHost getFilterHost() {
		return drawing;
	}

	/**
	 * Retrieve the protection model
	 * 
	 * @return the protection model
	 */
	@Override
	public final ProtectionHost getChartHost() {
		return protection;
	}

	/**
	 * Retrieve the header formats
	 * 
	 * @return the header formats
	 */
	@Override
	public final RangeListModel getTableModel() {
		return getHeaderFormats();
	}

	/**
	 * Retrieve the format columns
	 * 
	 * @return the format columns
	 */
	/** The sheet's auto filter, or null. */
	@Override
	public final AutoFilterManager getFilterModel() {
		return (AutoFilterManager) filterModel;
	}

	public final RangeListModel getAutoFilterModel() {
		return getFormatColumns();
	}

	/**
	 * Retrieve the drawing model
	 * 
	 * @return the drawing model
	 */
	@Override
	public final DrawingModelHost getSlicerHost() {
		return shapes2;
	}

	/**
	 * Retrieve the instance of printTitles model
	 * 
	 * @return the instance of printTitles model
	 */
	public final PrintTitleHost getDrawingHost() {
		return printTitles;
	}

	/**
	 * Retrieve the auto filter; it is always prepared with its values cleared
	 * 
	 * @param columnIndex
	 *            the column index
	 * @return the prepared auto filter
	 */
	@Override
	public final AutoFilter getAutoFilter(byte columnIndex, boolean isCreationRequired) {
		// Always prepares with values cleared. isCreationRequired has no effect on the result.
		return prepareAutoFilter(columnIndex, true);
	}

	/**
	 * Gets the row record at the given position
	 * 
	 * @param rowIndex
	 *            the index of row.
	 * @param index
	 *            the column index
	 * @param flags
	 *            the flags
	 *
	 * @return the row record.
	 *
	 */
	@Override
	public final Row getOrCreateBlockAt(int rowIndex, int index, int flags) {
		return this.getCellAt(rowIndex, index, flags);
	}

	/**
	 * Creates a new row record
	 * @return the row record
	 */
	@Override
	protected Row newBlock(short rowOffset, short col, boolean temp) {
		// Blocks are always created at column 0, whatever col is given.
		return createCell(rowOffset, (short) 0, temp);
	}

	/**
	 * Retrieve the style index of the column information at the given index
	 * 
	 * @param row
	 *            the index
	 * @return the style index
	 */
	public final short blockAt(int row) {

		return getOutlineStyle(((TempFileFactory) getFormatCache()).getOutlineRange(row));
	}

	/**
	 * Set up the zoom ratio.
	 */
	public final void setZoom(float newZoom) {
		Float oldZoom;
		// The zoom is written to the field of the current mode, and the event carries that field's
		// previous value.
		if (this.isPageBreak()) {
			oldZoom = new Float(zoomFactor);
			this.zoomFactor = newZoom;
		} else {
			oldZoom = new Float(zoomScale);
			zoomScale = newZoom;
		}
		fireSheetEvent("zoom", oldZoom, new Float(newZoom));
	}

	/**
	 * Set up a range of rows being hidden
	 * 
	 * @param startRow
	 *            the row of starting
	 * @param endRow
	 *            the row of ending
	 * @param hidden
	 *            it is hidden if true is set
	 */
	public final void setRangeHidden(int startRow, int endRow, boolean hidden) {
		for (int row = startRow; row <= endRow; row++) {
			// getCellSlot creates missing row records, so hiding a range fills in a record for
			// every row in it.
			CVRow cell = getCellSlot(row);
			cell.setHidden(hidden);
		}
		int outlinetoprow;
		int prevrow;

		// The outline summary row is the row after the range when summaries are below, and the row
		// before it otherwise. A range touching the sheet edge on that side has no summary row,
		// and the method returns there.
		if (sheetRowInfo.summaryBelow) // Summary row below
		{
			if (endRow >= ((CVBook) getWorkbook()).getMaxRow()) {
				return;
			}
			outlinetoprow = endRow + 1;
			prevrow = endRow;
		} else // Summary row above
		{
			if (startRow <= 0) {
				return;
			}
			outlinetoprow = startRow - 1;
			prevrow = startRow;
		}
		CVRow outLineRow = getCellAtRow(prevrow);
		CVRow topRow = getCellAtRow(outlinetoprow);
		if (outLineRow != null) {
			if (topRow == null) {
				topRow = getCellSlot(outlinetoprow);
			}
			// The summary row is marked collapsed or expanded only when the neighbouring hidden
			// row is outlined deeper than it. For example, hiding rows 5..9 with summaries below
			// checks row 9 against row 10. The summary row is created if it has no record yet.
			if (outLineRow.getOutlineLevel() > topRow.getOutlineLevel()) {
				topRow.setCollapsed(hidden);
			}
		}
	}

	/**
	 * Notify when a chart is attached to the sheet
	 */
	@Override
	public final void onChartAttached(ChartModel chart) {
		if (chart instanceof CVChart) {
			this.chart = (CVChart) chart;
		}
	}

	/**
	 * Sets the print format value
	 * 
	 * @param index
	 *            the value
	 */
	@Override
	public final void onDefaultStyleChanged(short index) {
		printFormat = index;
	}

	/**
	 * Delegates to getTextRowIndex for a single row.
	 * 
	 * @param row
	 *            the row index
	 * @return the result of getTextRowIndex
	 */
	public final int getColLeftAt(int row) {
		return findFirstIndex(row, row);
	}

	@Override
	public final void setZoomScale(float scale) {
		if (this.isPageBreak()) {
			this.zoomFactor = scale;
		} else {
			this.zoomScale = scale;
		}
	}

	/**
	 * Sets the default style index and notifies listeners.
	 */
	public final void setCellDataFlag(short flag) {
		defaultStyleIndex = flag;
		fireSheetEvent("cellData", null, null);
	}

	/**
	 * Retrieve a textrun array from a cell
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the col
	 * @return a textrun array
	 */
	public final FontRun[] getTextRuns(int row, int col) {
		// Returns null when there is no cell at that position.
		return getCell(row, col).isText() ? getWorkbook()
				.getRichText(getCell(row, col).getInt()) : null;
	}

	/**
	 * Delegates to findCell for a single row from the last column.
	 * 
	 * @param rowIndex
	 *            the index of row
	 * @return the result of findCell
	 */
	public final int getRowHeightAt(int rowIndex) {
		return findCell(getLastColumn(), rowIndex, rowIndex);
	}

	/**
	 * Retrieve the max rowHeight of row between fromIndex & endIndex
	 * 
	 * @param fromIndex
	 *            the first row
	 * @param toIndex
	 *            the last row
	 * @return the height of fromIndex ~ endIndex
	 */
	public final int getMaxRowHeight(int fromIndex, int toIndex) {
		int maxRowHeight = 0;
		int tempMaxHeight = 0;
		for (int i = toIndex; i >= fromIndex; i--) {
			if (getCellAtRow(i) != null) {
				if (maxRowHeight < getCellAtRow(i).getRowHeight()) {
					maxRowHeight = getCellAtRow(i).getRowHeight();
				}
			}
		}

		// Shapes whose rows lie entirely within fromIndex..toIndex also count, using their pixel
		// height.
		int shapesCount = shapes.getShapeCount();

		for (int i = 0; i < shapesCount; i++) {
			BoundsRect shapeBounds = (BoundsRect) shapes.getShape(i).getBounds();

			if (shapeBounds != null) {
				ShapeBounds shapePixelBounds = shapeBounds.getShapeBounds();

				if ((shapePixelBounds.row1 >= fromIndex) && (shapePixelBounds.row2 <= toIndex)) {
					tempMaxHeight = shapePixelBounds.height;
					if (maxRowHeight < tempMaxHeight) {
						maxRowHeight = tempMaxHeight;
					}
				}
			}
		}
		return maxRowHeight;
	}

	/**
	 * Gets the grouping on column
	 */
	public OutlineGroups getOrCreateColumnGroups() {
		if (columnGroups == null) {
			// Created on first use and then reused. Row groups are built without the format cache.
			columnGroups = new OutlineGroups(this, (TempFileFactory) getFormatCache());
		}
		return columnGroups;
	}

	/**
	 * Sets the default attributes value
	 * 
	 * @param type
	 *            the value
	 */
	@Override
	public final void onSheetTypeChanged(byte type) {
		defaultAttributes = type;
	}

	/**
	 * Sets or clears flag 0x80
	 * 
	 * @param apply
	 *            whether the flag is set
	 */
	public final void setFlag80(boolean apply) {
		if (apply) {
			options |= 0x80;
		} else {
			options &= ~0x80;
		}
	}

	/**
	 * Retrieve the last column, from the given start, whose cell data is 0x10000000.
	 * 
	 * @param rowIndex
	 *            the index of row
	 * @param effects
	 *            the first column to check
	 * @return maxRowIndex
	 */
	public final int getLastRowIn(int rowIndex, int effects) {

		int maxRowIndex = ((CVBook) getWorkbook()).getMaxColumn();

		// Scans right from column effects and stops before the first column whose format data
		// differs from 268435456. If every column up to the last matches, the last column index is
		// returned. If column effects already differs, effects - 1 is returned.
		for (int i = effects; i <= maxRowIndex; i++) {
			long cellWidth = getCellFormat(rowIndex, i).getData();
			if (cellWidth != 268435456) {
				maxRowIndex = i - 1;
				break;
			}
		}

		return maxRowIndex;
	}

	/**
	 * Get the grouping of rows
	 */
	public OutlineGroups getOrCreateRowGroups() {
		if (rowGroups == null) {
			rowGroups = new OutlineGroups(this);
		}
		return rowGroups;
	}

	/**
	 * Retrieve the format of a row designated by the specified index.
	 * 
	 * @param row
	 *            the index of row
	 * @return the format of a row
	 */
	public final CellFormat getFormatAtRow(int row) {
		return getFormatByIndex(getRowOf(row));
	}

	/**
	 * Clears flag 0x800; the parameter is not used
	 * 
	 * @param refresh
	 *            not used
	 */
	public final void clearFlag800(boolean refresh) {
		options &= ~0x800;
	}

	/**
	 * Delegates to findCell for a row range from the last column.
	 * 
	 * @param row
	 *            the first row
	 * @param index
	 *            the last row
	 * @return the result of findCell
	 */
	public final int getColumnOffset(int row, int index) {
		return findCell(getLastColumn(), row, index);
	}

	/**
	 * Creates a new cellModel
	 * 
	 * @return cellModel
	 */
	protected CVRowBlock createCellModel() {

		return new CVRowBlock();
	}

	/**
	 * Get the style index of the row at the specified index.
	 * 
	 * @param rowIndex
	 *            the index of row
	 * @return the style index of the row
	 */
	public final short getRowOf(int rowIndex) {
		return getRowStyleIndex(getCellAtRow(rowIndex));
	}

	/**
	 * Sets or clears sheet flag 0x40; setting it marks the workbook
	 */
	public final void setFlag40(boolean refresh) {

		// Only setting the flag marks the workbook. Clearing it leaves the workbook's marker as it
		// is.
		if (refresh) {
			sheetFlags |= 0x40;
			((CVBook) getWorkbook()).modified = true;
		} else {
			sheetFlags &= ~0x40;
		}
	}

	/**
	 * Get the block style of a row in pixels
	 * 
	 * @param rowIndex
	 *            the index of row
	 * @return rowPixels
	 */
	public final int getRowPixels(int rowIndex) {

		return PixelUtils.scale(getRowHeight(getCellAtRow(rowIndex)));
	}

	/**
	 * Creates a new row model
	 * 
	 * @return the row model
	 */
	protected CVRowBlock createRowModel() {

		return new CVRowBlock(true);
	}

	/**
	 * Selects a cell in the current selection
	 * 
	 * @param row
	 *            the row
	 * @param col
	 *            the column
	 */
	public final void selectCell(int row, int col) {
		fillCell(getSelection(), row, col);
	}

	/**
	 * Sets or clears flag 0x8000
	 */
	public final void setFlag8000(boolean refresh) {
		if (refresh) {
			options |= 0x8000;
		} else {
			options &= ~0x8000;
		}
	}

	/**
	 * Sets the left column and notifies listeners
	 * 
	 * @param index
	 *            the index of column
	 */
	@Override
	public final void onRowHeightChanged(int index) {
		int oldIndex = this.colLeft;
		this.colLeft = index;
		fireSheetEvent("colLeft", Integer.valueOf(oldIndex), Integer.valueOf(this.colLeft));
	}

	public final void setZoomRatio(int num, int decom) {
		// The numerator is cast to float, so 3 and 4 give 0.75 rather than 0. A denominator of 0
		// gives an infinite or NaN scale instead of an exception.
		this.setZoomScale(((float) num) / decom);
	}

	/**
	 * Sets or clears flag 2 and notifies the showFormulas change
	 * 
	 * @param gridVisible
	 *            whether the flag is set
	 */
	@Override
	public final void onGridChanged(boolean gridVisible) {
		// The new state is compared with isProtected(), and bit 2 is changed and the event fired
		// only when they differ.
		if (gridVisible != isDefaultStyleMode()) {
			Boolean oldValue = isDefaultStyleMode();
			if (gridVisible) {
				options |= 2;
			} else {
				options &= ~2;
			}

			this.fireSheetEvent("showFormulas", oldValue, Boolean.valueOf(gridVisible));
		}
	}

	/**
	 * Initialize the column left
	 * 
	 * @param index
	 *            the index of column
	 */
	public final void setColLeftQuiet(int index) {
		int oldIndex = this.columnOffset;
		this.columnOffset = index;

	}

	/**
	 * Sets or clears flag 4
	 * 
	 * @param flag
	 *            whether the flag is set
	 */
	@Override
	public final void onRowsChanged(boolean flag) {
		if (flag) {
			options |= 4;
		} else {
			options &= ~4;
		}
	}

	/**
	 * Sets the left column and notifies listeners
	 * 
	 * @param row
	 *            the index of column
	 */
	@Override
	public final void onColumnChanged(int row) {
		int oldRow = this.columnOffset;
		this.columnOffset = row;
		fireSheetEvent("leftCol", Integer.valueOf(oldRow), Integer.valueOf(this.columnOffset));
	}

	/**
	 * Sets or clears flag 0x200; setting it creates the outline groups
	 * 
	 * @param layout
	 *            whether the flag is set
	 */
	@Override
	public final void onLayoutChanged(boolean layout) {
		if (layout) {
			options |= 0x200;

			// Setting the flag creates any missing row and column outline groups. Clearing it
			// leaves them in place.
			getOrCreateRowGroups();
			getOrCreateColumnGroups();
		} else {
			options &= ~0x200;
		}
	}

	/**
	 * Initialize Drawing Model
	 */
	protected void initDrawingModel() {
		shapes2 = new SheetDrawingModel(this);
	}

	/**
	 * Sets the top row without notifying listeners
	 * 
	 * @param row
	 *            the row
	 */
	public final void setTopRowQuiet(int row) {
		this.rowCount = row;
	}

	/**
	 * Sets or clears the page break preview flag and notifies listeners
	 * 
	 * @param freezing
	 *            whether the flag is set
	 */
	@Override
	public final void onFreezeChanged(boolean freezing) {
		// Bit 1 selects page break preview. Changing it switches which zoom field getZoomScale
		// reads, and the event is fired only on a real change.
		if (freezing != isPageBreak()) {
			Boolean oldValue = isPageBreak();
			if (freezing) {
				options |= 1;
			} else {
				options &= ~1;
			}

			fireSheetEvent("pageBreak", oldValue, Boolean.valueOf(freezing));
		}
	}

	/**
	 * Initialize the row top
	 * 
	 * @param index
	 *            the index of row
	 */
	public final void setRowTopQuiet(int index) {
		int oldIndex = this.rowTop;
		this.rowTop = index;

	}

	/**
	 * Sets or clears flag 8
	 * 
	 * @param visible
	 *            whether the flag is set
	 */
	@Override
	public final void onPrintChanged(boolean visible) {
		if (visible) {
			options |= 8;
		} else {
			options &= ~8;
		}
	}

	/**
	 * Get the top row
	 * 
	 * @return the top row
	 */
	public final int getRowTop() {
		return rowTop;
	}

	/**
	 * Create a new instance of the row block
	 * 
	 * @return an instance of a new row block
	 */
	@Override
	protected CellBlock createRowBlock() {
		return createRowModel();
	}

	/**
	 * Sets the top row and notifies listeners
	 * 
	 * @param row
	 *            the row index
	 */
	@Override
	public final void onRowRemoved(int row) {
		int oldRow = rowTop;
		this.rowTop = row;
		fireSheetEvent("rowTop", Integer.valueOf(oldRow), Integer.valueOf(this.rowTop));
	}

	/**
	 * Sets or clears flag 0x10
	 * 
	 * @param hidden
	 *            whether the flag is set
	 */
	@Override
	public final void onHiddenChanged(boolean hidden) {
		if (hidden) {
			options |= 0x10;
		} else {
			options &= ~0x10;
		}
	}

	/**
	 * Returns the shape count in the sheet, including shapes nested in groups
	 */
	public final int countShapesInSheet() {
		int count = 0;
		// Top-level shapes count one each, plus everything nested inside groups.
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			count++;
			if (shapes.getShape(i) instanceof GroupShape) {
				count += countShapes((GroupShape) shapes.getShape(i));
			}
		}
		return count;
	}

	/**
	 * Create a new instance of ColumnBlock
	 * 
	 * @return an instance of a new ColumnBlock
	 */
	@Override
	protected CellBlock createColumnBlock() {
		return createCellModel();
	}

	/**
	 * Sets the top row and notifies listeners
	 * 
	 * @param row
	 *            the top row
	 */
	@Override
	public final void onColumnRemoved(int row) {
		int oldRow = this.rowCount;
		this.rowCount = row;
		fireSheetEvent("topRow", Integer.valueOf(oldRow), Integer.valueOf(this.rowCount));
	}

	/**
	 * Sets or clears flag 0x1000
	 */
	public final void setFlag1000(boolean refresh) {
		if (refresh) {
			options |= 0x1000;
		} else {
			options &= ~0x1000;
		}
	}

	/**
	 * Get the active cell.
	 * 
	 * @return the active cell.
	 */
	public final com.tf.spreadsheet.doc.CellValue getActiveCell() {
		return getCell(getSelection().getActiveRow(), getSelection().getActiveColumn());
	}

	/**
	 * Sets the top row without notifying listeners
	 * 
	 * @param row
	 *            the top row
	 */
	public final void onTopRowChanged(int row) {
		this.rowCount = row;
	}

	/**
	 * Sets or clears flag 0x20 and notifies listeners
	 * 
	 * @param gridlineColor
	 *            whether the flag is set
	 */
	@Override
	public final void onGridlineChanged(boolean gridlineColor) {
		if (gridlineColor) {
			options |= 0x20;
		} else {
			options &= ~0x20;
		}

		fireSheetEvent("multiSheetSelectionChanged", null, null);
	}

	/**
	 * Retrieve the print format value
	 * 
	 * @return the print format value
	 */
	public final short getPrintFormatValue() {
		return printFormat;
	}

	/**
	 * Sets the horizontal scroll position and notifies listeners
	 * 
	 * @param row
	 *            the position
	 */
	@Override
	public final void onRowInserted(int row) {
		int oldRow = this.scrollX;
		this.scrollX = row;
		fireSheetEvent("x", Integer.valueOf(oldRow), Integer.valueOf(this.scrollX));

	}

	/**
	 * Sets or clears flag 0x20
	 * 
	 * @param size
	 *            whether the flag is set
	 */
	public final void setFlag20(boolean size) {
		if (size) {
			options |= 0x20;
		} else {
			options &= ~0x20;
		}
	}

	/**
	 * Retrieve the document
	 * 
	 * @return the document
	 */

	public final CVBook getBook() {
		return (CVBook) getWorkbook();
	}

	/**
	 * Sets the vertical scroll position and notifies listeners
	 * 
	 * @param col
	 *            the position
	 */
	@Override
	public final void onColumnInserted(int col) {
		int oldCol = this.scrollY;
		this.scrollY = col;
		fireSheetEvent("y", Integer.valueOf(oldCol), Integer.valueOf(this.scrollY));

	}

	/**
	 * Retrieves the row record with the specified row index.
	 * 
	 * @param index
	 *            the index of row
	 * @return the row record with the specified row index
	 */
	public final CVRow getCellAtRow(int index) {
		return (CVRow) super.getRowData(index);
	}

	/**
	 * Retrieve a chart
	 * 
	 * @return the chart
	 */
	public final ChartModel getChart() {
		return this.chart;
	}

	/**
	 * Retrieve the host shape of the chart, creating it when a chart is attached
	 * 
	 * @return the host control
	 */
	public final CVHostControlShape getHostShape() {
		// The host shape is created on first request, and only once a chart is attached. The new
		// shape's id is stored on the chart and the chart is linked back, so both sides refer to
		// each other.
		if (hostShape == null && chart != null) {
			CVHostControlShape newSh = (CVHostControlShape) createShape(
					201, true, false);
			chart.hostShapeId = newSh.getShapeID();
			newSh.setChart(chart);
			hostShape = newSh;
		}
		return hostShape;
	}

	public final CVRow getCellSlot(int row) {
		return (CVRow) super.blockForRow(row);
	}

	/**
	 * Retrieve the left column.
	 * 
	 * @return the left column
	 */
	public final int getColLeft() {
		return colLeft;
	}

	@Override
	public final Row blockForRow(int row) {
		return getCellSlot(row);
	}

	/**
	 * Retrieve the sheet name string.
	 * 
	 * @return the sheet name string
	 */
	@Override
	public String toString() {
		return "SheetName=" + sheetName;
	}

	/**
	 * Retrieve the instance of DrawingModel
	 * 
	 * @return the instance of DrawingModel
	 */
	public final SheetDrawingModel getDrawingModel() {
		return shapes2;
	}

	/**
	 * Retrieve the default attributes value
	 * 
	 * @return the default attributes value
	 */
	public final byte getDefaultStyle2() {
		return defaultAttributes;
	}

	/**
	 * Retrieve the row record at the given index
	 * 
	 * @return the row record
	 */
	@Override
	public final Row getRowData(int index) {
		return getCellAtRow(index);
	}

	/**
	 * Retrieve the format column
	 * 
	 * @return the format column
	 */
	public final RangeList getFormatColumns() {
		return printTitles.formatColumns;
	}

	/**
	 * Retrieve the last Row index of the contents.
	 * 
	 * @return the last Row index of the contents.
	 */

	public final int getLastContentRow() {
		int maxRow = -1;
		if (blocks != null) {
			for (int i = blocks.length - 1; i >= 0; i--) {
				if (blocks[i] != null) {
					// Each block covers 128 rows, so (blockOffset + i) * 128 is the first row of
					// slot i. The scan runs from the last slot and stops at the first block that
					// reports a row.
					maxRow = Math.max(((CVRowBlock) blocks[i]).lastRowIndex((blockOffset + i) * 128), maxRow);
					if (maxRow >= 0) {
						break;
					}
				}
			}
		}

		// A shape anchored below the last row raises the result to the shape's end row. An empty
		// sheet with no shapes returns -1.
		int shapesCount = shapes.getShapeCount();
		int tempRow = maxRow;
		for (int i = 0; i < shapesCount; i++) {
			BoundsRect shapeBounds = (BoundsRect) shapes.getShape(i).getBounds();

			if (shapeBounds != null) {
				ShapeBounds shapePixelBounds = shapeBounds.getShapeBounds();

				tempRow = shapePixelBounds.row2;
				if (maxRow < tempRow) {
					maxRow = tempRow;
				}
			}
		}

		return maxRow;
	}

	/**
	 * Retrieve the last Row index of the contents, counting only visible shapes.
	 * 
	 * @return the last Row index of the contents.
	 */
	public final int getMaxRowWithShapes() {
		int maxRow = -1;
		if (blocks != null) {
			for (int i = blocks.length - 1; i >= 0; i--) {
				if (blocks[i] != null) {
					// This is the same scan as getLastContentRow, but it counts only rows visible under
					// the workbook view options and only shapes for which isShapeVisible is true.
					maxRow = Math.max(((CVRowBlock) blocks[i]).lastVisibleRowIndex(((CVBook) getWorkbook()).viewOptions,
							(blockOffset + i) * 128), maxRow);
					if (maxRow >= 0) {
						break;
					}
				}
			}
		}

		int shapesCount = shapes.getShapeCount();
		int tempRow = maxRow;
		for (int i = 0; i < shapesCount; i++) {
			BoundsRect shapeBounds = (BoundsRect) shapes.getShape(i).getBounds();

			if (isShapeVisible(shapes.getShape(i))) {
				if (shapeBounds != null) {
					ShapeBounds shapePixelBounds = shapeBounds.getShapeBounds();

					tempRow = shapePixelBounds.row2;
					if (maxRow < tempRow) {
						maxRow = tempRow;
					}
				}
			}
		}

		return maxRow;
	}

	// What a BIFF file keeps of a sheet besides its cells and view: its description, tab color
	// and id, zooms, default row options, hyperlinks, page breaks, outline gutters and options.
	public String description;
	public int tabColor = -1, tabId, gridlineColor = 64;
	public float normalZoom, pageBreakZoom;
	public boolean showFormulas, pageLayoutView, defaultHeightUnsynced, defaultRowsHidden;
	public final HyperlinkList hyperlinks = new HyperlinkList();
	private final PageBreakList rowBreaks = new PageBreakList(), columnBreaks = new PageBreakList();
	private final GutterInfo gutters = new GutterInfo();

	public final PageBreakList getHorizontalPageBreaks() {
		return rowBreaks;
	}

	public final PageBreakList getVerticalPageBreaks() {
		return columnBreaks;
	}

	public final GutterInfo getGutterInfo() {
		return gutters;
	}

	/** The ids of the drawing objects, which the sheets of a book share. */
	public final DrawingIDMap getShapeIdTable() {
		return getWorkbook().drawingIds;
	}

	/** The pane holding the cursor: 3 without frozen panes, else 0 bottom right, 1 top right, 2 bottom left. */
	public final short getActivePane() {
		return (short) (!isFrozen() ? 3 : getFreezeRow() == 0 ? 1 : getFreezeColumn() == 0 ? 2 : 0);
	}

	private boolean autofitApplied;

	/** The view of the sheet: 2 in page break preview, else 0 for the normal view. */
	public final int getViewType() {
		return isPageBreak() ? 2 : 0;
	}

	/** Sets whether frozen panes are frozen without a split (flag 0x100 of the window options). */
	public final void setPanesFrozen(boolean frozen) {
		options = (short) (frozen ? options | 0x100 : options & ~0x100);
	}

	/** Whether row heights or column widths changed since the views laid the sheet out, as by an auto fit. */
	public final boolean isAutofitApplied() {
		return autofitApplied;
	}

	public final void setAutofitApplied(boolean applied) {
		autofitApplied = applied;
	}

	/** Where outline summaries lie: below the detail rows, right of the detail columns. */
	public final WsBoolFlags getOutlineSettings() {
		return sheetRowInfo;
	}

	/** Row heights or column widths of the bounds changed: views lay the sheet out again. */
	public final void updateSize(Range2 bounds) {
		autofitApplied = true;
	}

	/** Whether a size change needs the sheet drawn again beyond its cells: its shapes move. */
	public final boolean needsRepaint() {
		return getShapeGroup().getShapeCount() > 0;
	}

	/** Marks the sheet's document as changed. */
	public final void markModified() {
		com.tf.common.framework.context.ContextLocator locator = com.tf.common.framework.context.ContextLocator.getLocator(getBook());
		if (locator != null) {
			locator.setModified(true);
		}
	}

	/** The first row with a cell in the column, or 0 when there is none. */
	public final int getFirstRowIndex(int col) {
		for (int r = Math.max(0, getFirstRow()); r <= getLastRow(); r++)
			if (!isEmptyAt(r, col))
				return r;
		return 0;
	}

	/** The last row with a cell in the column, or -1 when there is none. */
	public final int getLastRowIndex(int col) {
		for (int r = getLastRow(); r >= Math.max(0, getFirstRow()); r--)
			if (!isEmptyAt(r, col))
				return r;
		return -1;
	}
}
