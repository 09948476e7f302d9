package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CellRow;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manages filters of a sheet.
 */
public class AutoFilterManager implements FilterModel {

	protected CVSheet sheet;

	public transient List filterList;

	private transient Range2 cachedRange;

	protected boolean[] columnChecks;

	protected FilterColumn[] columns;
	
	protected AutoFilterManager() {
	}

	/**
	 * Create new filters.
	 */
	public AutoFilterManager(CVSheet sheet, int colCount) {
		this.sheet = sheet;

        // One entry per data row, the header row excluded. A _FilterDatabase name must already
        // exist for this sheet, since the size comes from its range.
        this.columnChecks = new boolean[ getDatabaseRange().getRowCount() - 1 ];
        Arrays.fill(this.columnChecks, true);

		this.columns = new FilterColumn[colCount];
		for (int i = 0; i < columns.length; i++) {
			// Each column's check array has the same length as columnChecks, so row i means the
			// same data row everywhere.
			columns[i] = createColumn(i, columnChecks.length);
		}
	}

	/**
	 * Create filters for the given range and attach a host shape to each header column.
	 */
	public AutoFilterManager(CVSheet sheet, Range2 range, boolean autoFilterEnabled) {
		this.sheet = sheet;
        // A range over rows 4..10 covers 7 rows, so this holds 6 entries, one per data row below
        // the header.
        columnChecks = new boolean[ range.getRowCount() - 1 ];
        Arrays.fill(this.columnChecks, true);

		columns = new FilterColumn[range.getColCount()];

		for (int i = 0; i < columns.length; i++) {
			// create new column model; the last column of a merged header uses the index of its first column
			int filterCol = range.getFirstCol() + i;
			// For a header merged over columns 3..5 in a range starting at column 2, column 5 gets
			// index 3 - 2 = 1, the index of the merge's first column.
			Range2 rng = sheet.getMergedRanges().getMergedRange(range.getFirstRow(), filterCol);
			FilterColumn column = createColumn(
					rng != null && filterCol == rng.getLastCol() ? rng.getFirstCol() - range.getFirstCol() : i,
					range.getRowCount() - 1);

			Range2 keyRange = sheet.getMergedRanges().getMergedRange(range.getFirstRow(), filterCol);
			// Only plain header cells and the last column of a merged header get a host shape; the
			// other merged columns get none.
			if (keyRange == null || keyRange.getLastCol() == filterCol) {
				// sharing HostShape among merged cells
				CVHostControlShape shape = (CVHostControlShape) sheet.createShape(201, true, true);
				shape.put(IShape.FILTER_BUTTON, 1);

				// Columns are filled left to right, so the merge's first column is already built
				// here and the shape binds to that column's model.
				if (keyRange != null && columns[keyRange.getFirstCol() - range.getFirstCol()] != null) {
					shape.setColumn(columns[keyRange.getFirstCol() - range.getFirstCol()]);
				} else {
					shape.setColumn(column);
					// An unmerged header's key range is just its own header cell.
					keyRange = new Range2(range.getFirstRow(), filterCol, range.getFirstRow(), filterCol);
				}

				column.setHostShape(shape);

				column.setRange(keyRange);
				if (autoFilterEnabled) {
					sheet.getShapeGroup().add(shape);
				} else {
					sheet.getShapeGroup().insertShape(0, shape);
				}
			}
			columns[i] = column;
		}

		// Storing the range as the _FilterDatabase name is what getDatabase and getDatabaseRange
		// later read back.
		saveFilterDatabase(range);
	}

	/**
	 * Save as a name record.
	 */
	private void saveFilterDatabase(Range2 region) {
		if (region instanceof SheetRange) {
			// The sheet index is set on the range before serializing, so the stored formula points
			// at this sheet.
			int sn = sheet.getBook().sheetTable.indexOf(sheet.getSheetIndex());
			((SheetRange) region).setSheetIndex(sn);
		}
		RangeRegion dbRegion = new RangeRegion(NumberUtils.getSheetRef(sheet), region);

		byte[] compiledExpr = sheet.getBook().getFormulaParser().getSerializer().serialize(dbRegion);
		// The name is scoped to this sheet, with the same key getDatabase looks up.
		sheet.getBook().getNames().setName("_FilterDatabase", compiledExpr, sheet.getSheetIndex(),
				(short) 33, false);
	}

	/**
	 * @return the range of the current filter range.
	 */
	private Range2 getDatabaseRange() {
		DatabaseName dr = getDatabase();
		if (dr != null) {
			RangeRegion reg = dr.getRegion();
			if (reg != null) {
				// Only the first range of the stored region is used.
				return reg.getRange(0);
			}
		}
		return null;
	}

	/**
	 * @return The manager for a single filter column.
	 * @param index the absolute index of the column within the data range that this filter applied to.
	 *  (zero base)
	 */
	public final FilterColumn getColumn(int index) {
		FilterColumn fc = null;
		// An index out of bounds gives null rather than an exception.
		if (columns != null && index < columns.length && index >= 0) {
			fc = this.columns[index];
		}
		return fc;
	}

	/**
	 * Create a column manager of which column index is [i].
	 */
	protected FilterColumn createColumn(int i, int columnCount) {
		return new FilterColumn(this, i, columnCount);
	}

	/**
	 * @return the filter range, expanded if it consists of a single row.
	 */
	public final Range2 getRange() {
		Range2 rng = getDatabaseRange();
        if (rng.isSingleRow()) {
			// expand range until existence of an empty line

            RangeExpander ex = new RangeExpander();
            ex.setSheet(this.sheet);
			rng = ex.expand(rng);
			// Remembered so commitPendingRange can resize the check arrays and store the expanded
			// range.
			cachedRange = rng;
		}
		return rng;
	}

	/**
	 * Try to expand trivial filter range to a new one.
	 */
	public final Range2 expandRange(Range2 orgRange, Range2 startRng) {
		// expand range until existence of an empty line

		int fs = orgRange.getFirstCol();
		int le = orgRange.getLastCol();
		// This value is used as the highest row the scan may reach.
		int limit = sheet.getColumnOffset(fs, le);

        int lastRow = orgRange.getLastRow();

        if (limit > lastRow) {
            // The scan stops at the first missing row or the first row empty across columns
            // fs..le. If rows 1..3 hold data and row 4 is empty, lastRow ends at 3.
            for (int i = orgRange.getLastRow() + 1; i <= limit; i++) {
                CellRow ro = sheet.getCellAtRow(i);
				if (ro == null) {
					break;
				}

				boolean isEmpty = true;
				for (int k = fs; k <= le; k++) {
					if (ro.isEmptyAt(k, k) == false) {
						isEmpty = false;
						break;
					}
				}

				if (isEmpty) {
					break;
				} else {
					lastRow = i;
				}
			}

            if (lastRow > orgRange.getLastRow()) {
    			// The cached range takes its columns from startRng, while the returned range keeps
    			// orgRange's columns.
    			cachedRange = new Range2(orgRange.getFirstRow(), startRng.getFirstCol(), lastRow, startRng.getLastCol());
    			orgRange = new Range2(cachedRange.getFirstRow(), orgRange.getFirstCol(), cachedRange.getLastRow(), orgRange.getLastCol());
            }
        }

		return orgRange;
	}

	/**
	 * Apply filter by hiding rows.
	 */
	protected final void applyHiddenRows(Range2 rng) {
		int index = 0;
		// The header row is never hidden; row firstRow+1 maps to columnChecks[0].
		for (int i = rng.getFirstRow() + 1; i <= rng.getLastRow(); i++) {
			if (columnChecks[index] == true) {
                this.sheet.setRangeHidden(i, i, false);
			} else {
                this.sheet.setRangeHidden(i, i, true);
			}

			index++;
		}
        // Fired once, after every row has been updated.
        this.sheet.fireSheetEvent("autoFilterApplied", null, null);
	}

	/**
	 * Add current column filters for multiselection.
	 */
	public final void addColumns(FilterColumn[] cc) {
		if (cc != null && cc.length != 0) {
			for (int i = 0; i < cc.length; i++) {
				// Each incoming column's index must name an existing column here; its state is
				// merged into that column's model.
				FilterColumn column = getColumn(cc[i].columnIndex);
				column.mergeFrom(cc[i]);
			}
		}
	}

    /**
     * Set new column visibility.
     */
    public final void setColumnChecks(boolean[] columnChecks) {
    	for (int i = 0; i < columnChecks.length; i++) {
    		// Copied into the existing array, so the caller's array is not kept. It must not be
    		// longer than the current one.
    		this.columnChecks[i] = columnChecks[i];
    	}
    }

	/**
	 * @return the visibility of each row computed from the active columns other than the given one.
	 */
	final boolean[] getVisibilityExcluding(FilterColumn exp) {
		boolean[] checks2 = new boolean[this.columnChecks.length];
		Arrays.fill(checks2, true);

		List colList = new ArrayList();
		for (int i = 0; i < columns.length; i++) {
			FilterColumn col = columns[i];
			if (col.isActive() && col != exp) {
				colList.add(col);
			}
		}

		if (colList.size() == 0) {
			return checks2;
		}

		for (int i = 0; i < checks2.length; i++) {
			checks2[i] = true;
			for (int j = 0; j < colList.size(); j++) {
				FilterColumn col = ((FilterColumn) colList.get(j));
				boolean[] checks = col.getChecks();
				if (checks[i] == false) {
					checks2[i] = false;
					break;
				}
			}
		}

		return checks2;
	}

    /**
     * @return the filter range without its header row, or null if there are no data rows.
     */
    public final Range2 getSortableRange() {
        // A pending expanded range takes precedence over the stored one.
        Range2 range = this.cachedRange;

        if (range == null) {
            range = getDatabaseRange();
        }

        if (range.isSingleRow()) {
            RangeExpander ex = new RangeExpander();
            ex.setSheet(this.sheet);
        	range = ex.expand(range);
        }

        Range2 sortRange = null;
        // A range over rows 4..20 gives a sort range over rows 5..20. A header-only range gives
        // null.
        if (range.getRowCount() > 1) { 	// without headers
            sortRange = new SheetRange(this.sheet.getSheetIndex(),
                    range.getFirstRow() + 1,
                    range.getFirstCol(),
                    range.getLastRow(),
                    range.getLastCol());
            ((SheetRange) sortRange).setSheetIndex(sheet.getBook().sheetTable.indexOf(sheet.getSheetIndex()));
        }

        return sortRange;
    }

    /**
     * Indicates if the [i]th column shows all items.
     * @param i the absolute index of the column within the data range that this filter applied to.
     * @return true if the filter set totally selected.
     */
    final boolean isColumnChecked(int i) {
    	return columnChecks[i];
    }

	@Override
	public final FilterItem getFilter(int index) {
		return getColumn(index);
	}

	public final DatabaseName getDatabase() {
		return this.sheet.getBook().getNames().getName("_FilterDatabase", this.sheet.getSheetIndex());
	}

	public final CVSheet getSheet() {
		return this.sheet;
	}

	/**
	 * Reflect computed result of columns to the filterVisible array.
	 */
	protected final void updateColumnChecks() {
		List colList = new ArrayList();
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].isActive()) {
				colList.add(columns[i]);
			}
		}

		if (colList.size() == 0) {
			Arrays.fill(columnChecks, true);
			return;
		}

		for (int i = 0; i < columnChecks.length; i++) {
			columnChecks[i] = true;
			for (int j = 0; j < colList.size(); j++) {
				FilterColumn col = ((FilterColumn) colList.get(j));
				boolean[] checks = col.getChecks();
				if (checks[i] == false) {
					columnChecks[i] = false;
					break;
				}
			}
		}
	}

	/**
	 * Refresh columns to reflect new filter range aspects and apply new visibility array.
	 */
	public final void refresh() {
        // getRange may set cachedRange; the columns take the new range before the visibility is
        // recomputed.
        Range2 rng = getRange();
		for (int i = 0; i < columns.length; i++) {
			columns[i].applyRange(rng);
		}

		updateColumnChecks();
	}
	
    /**
     * Re-apply filter to the current filter range.
     */
    protected final void reapplyFilter() {
    	Range2 rng = getRange();
    	commitPendingRange();
    	updateColumnChecks();
    	applyHiddenRows(rng);
    }

	/**
	 * @return if the filter is active or not.
	 */
	public final boolean hasActiveFilter() {
		boolean active = false;
		for (int i = 0; i < columns.length; i++) {
			if (this.columns[i].isActive()) {
				active = true;
				break;
			}
		}
		return active;
	}

	public final boolean[] getColumnChecks() {
		return columnChecks;
	}

	/**
	 * @return the number of the filter columns.
	 */
	@Override
	public final int getColumnCount() {
        return this.columns.length;
	}

	/**
	 * Update elements according to number of range rows.
	 */
	final void commitPendingRange() {
		if (cachedRange != null) {
			int rangeRows = cachedRange.getRowCount() - 1;

            for (int i = 0; i < this.columns.length; i++) {
                this.columns[i].setColumnCount(rangeRows);
			}

            boolean[] fv = new boolean[ rangeRows ];
            // Existing rows keep their state and new rows start visible. Going from 5 entries to a
            // range of 9 rows gives 8 entries, with indices 5..7 set to true.
            System.arraycopy(this.columnChecks, 0, fv, 0, this.columnChecks.length);
            for (int i = this.columnChecks.length; i < fv.length; i++) {
            	fv[i] = true;
            }
            this.columnChecks = fv;

			saveFilterDatabase(cachedRange);

			// Cleared so a pending range is committed only once.
			cachedRange = null;
		}
	}
}
