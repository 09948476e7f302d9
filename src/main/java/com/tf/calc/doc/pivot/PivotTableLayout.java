/*
 * Works out the cell ranges of a pivot table's layout from its parent PivotTable: a block of
 * data-field buttons above the table (the default range), header, data and label ranges, and a
 * whole range. computeRanges fills all cached range fields at once, triggered by whichever getter
 * first finds its field null; nothing here clears them. A filtered table is sized from real field
 * and item counts, otherwise a fixed placeholder size is used. getAreas places one two-cell range
 * per data field inside the default range, and contains and getButtonRanges build on it.
 */
package com.tf.calc.doc.pivot;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVFlagArray;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeList;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.util.NumberUtils;

/**
 * The PivotView class for the standard PivotTable.
 */
public final class PivotTableLayout 
	implements PivotLayout
{
    /** The parent PivotTable */
    private PivotTable cache;
    
	/**
	 * Spans from the default range's first row to its last row and out to the end column. It is
	 * left null when there are no data fields and the first row holds a flagged cell.
	 */
	private Range2 wholeRange;
	private Range2 defaultRange;
	/**
	 * Also serves as the "ranges computed" marker for getAreas and contains.
	 */
	private Range2 headerRange;
	private Range2 dataRange;
	private Range2 labelRange;
	
    
    /**
     * Constructor.
     * @param cache PivotTable
     */
    public PivotTableLayout(PivotTable cache) {
        this.cache = cache;
    }
    
	/**
	 * Before computeRanges runs, a fresh range is computed on each call and not stored, so it
	 * still sits at row 0, column 0 rather than adjusted by extendBy.
	 */
	private Range2 getDefaultRange() {
		if (defaultRange == null) {
			return computeDefaultRange();
		}
		return defaultRange;
	}
	
	/**
	 * Computes the default range from the data field count and the layout options.
	 * @return Range2, or null when there are no data fields
	 */
	private Range2 computeDefaultRange() {
		Range2 ret = null;
		
		// No data fields means no default range; callers treat null as that case.
		int dataCount = cache.dataFields.size();
		if (dataCount == 0)
			return null;
		
		PivotTableOptions options = cache.options;
		// Levels 0 and 1 give a single line of fields whose direction is flipped by isPrinted.
		// Higher levels wrap the fields into a grid with that many per line.
		int across = options.getLevel();
		if (across == 0) {
			// Each field takes two cells plus a one-column gap, and the trailing gap is dropped: 3
			// fields in one row span columns 0 to 7. The other shape is one row per field, two
			// columns wide.
			if (options.isPrinted())
				ret = new Range2(0, 0, 0, dataCount*3-1-1);
			else
				ret = new Range2(0, 0, dataCount-1, 1);
		} else if (across == 1) {
			if (options.isPrinted())
				ret = new Range2(0, 0, dataCount-1, 1);
			else
				ret = new Range2(0, 0, 0, dataCount*3-1-1);
		} else {
			// Lines needed are the quotient plus one for any remainder. Example: 5 fields at level
			// 2 gives q=2, d=1, so c=2 and r=3. Two fields at level 4 gives q=0, so c=d=2 and r=1.
			int q = dataCount / across;
			int d = dataCount % across;
			int c = across;
			int r = q;
			if (q <= 0)
				c = d;
			
			if (d > 0)
				r++;
			
			if (options.isPrinted()) {
				ret = new Range2(0, 0, r-1, c*3-1-1);
			} else {
				ret = new Range2(0, 0, c-1, r*3-1-1);
			}
		}
		return ret;
	}
	
	private void computeRanges() {
		Range2 whole;
		
		// Filtered tables are sized from their actual field and item counts.
		if (cache.isFiltered()) {
			whole = cache.range;

			int dataFieldCount = cache.dataFields.size();
			
			PivotRowFieldSet rowFields = cache.rowFields;
			int rowFieldCount = rowFields.size();
			int rowItemCount = rowFields.getItems().size();
			
			PivotFieldCopy columnFields = cache.columnFields;
			int columnFieldCount = columnFields.size();
			int columnItemCount = columnFields.getItems().size();
			
			PivotValueSet pageFields = cache.pageFields;
			boolean multPageFields = pageFields.values.size() >= 2;
			byte displayMode = cache.displayMode;
			boolean pageExists = pageFields.values.size() > 0;
			
			// Without page fields, a missing row or column field zeroes its item count, so no item
			// rows or columns are reserved for it.
			if (!pageExists) {
				if (0 == rowFieldCount) rowItemCount = 0;
				if (0 == columnFieldCount) columnItemCount = 0;
			}
			
			// Get start position of this pivot view
			defaultRange = computeDefaultRange();
			int rowStart = 0;
			int colStart = 0;
			int defaultEndRow = 0;
			if (defaultRange != null) {
				// Counts the rows free above the table after fitting the default range plus one
				// gap row. Example: a table starting at row 10 with a 2-row default range gives 7.
				// When this is negative, shiftRows is called on the parent's own range object, not
				// on a copy.
				int diff = whole.getFirstRow() - defaultRange.getRowCount() - 1;
				int colDiff = whole.getFirstCol();
				if (diff < 0) {
					whole.shiftRows(Math.abs(diff), 0);
					diff = 0;
				}
				defaultRange.extendBy(diff, colDiff);
				rowStart = defaultRange.getFirstRow();
				colStart = defaultRange.getFirstCol();
				defaultEndRow = defaultRange.getLastRow();
			} else {
				// With no default range, the whole range starts on the row two above the table's
				// first row.
				defaultEndRow = whole.getFirstRow()-2;
				colStart = whole.getFirstCol();
				rowStart = defaultEndRow;
			}
			
			//-----------------------------------------
			// Compute dataRange
			int dataStartRow = 0;
			int dataStartCol = whole.getFirstCol();
			int dataEndRow = 0;
			int dataEndCol = 0;
			
			if (rowFieldCount == 0) {
				// With no row fields, data is one column starting below the default range, a gap,
				// the header rows and one row per column field. Example: defaultEndRow 7 with 2
				// column fields starts at row 12. It spans rowItemCount rows, or 13 when there are
				// none.
				dataStartRow = defaultEndRow + 1 + 2 + columnFieldCount;
				dataEndCol = dataStartCol;	// only a column which shows only data field label
				dataEndRow = rowItemCount != 0 ? rowItemCount + dataStartRow - 1: dataStartRow + 13 - 1;
			} else {
				// Column fields push the start down by their count minus one. With two or more
				// page fields, display mode 1 and no column fields, it starts one row earlier. The
				// end is start plus rowItemCount, inclusive, and there is one column per row
				// field.
				dataStartRow = defaultEndRow + 1 + 2;

				if (columnFieldCount > 0) {
					dataStartRow = dataStartRow + columnFieldCount - 1;
				} else if (multPageFields && displayMode == 1 && columnFieldCount == 0) {
					dataStartRow = defaultEndRow + 1 + 1;
				}
							
				dataEndRow = dataStartRow + rowItemCount;
				dataEndCol = dataStartCol + (rowFieldCount >= 2 ? rowFieldCount - 1: 0);
			}
			
			//-----------------------------------------
			// Compute columnHeaderRange
			int headerStartRow = defaultEndRow + 1 + 1;
			int headerStartCol = 0;
			int headerEndRow = 0;
			int headerEndCol = 0;
			// Without column fields, the header sits in one column right of the row-label columns,
			// one row deep or two. Example: first column 0 with 3 row fields puts it at column 3,
			// and without page fields it widens to columns 3 to 8.
			if (columnFieldCount == 0) {
				headerEndCol = whole.getFirstCol() + 1;
				if (rowFieldCount >= 2) {
					headerEndCol += rowFieldCount - 1;
				}
				if (multPageFields && displayMode == 1 || rowFieldCount == 0) {
					headerEndRow = headerStartRow;
				} else {
					headerEndRow = headerStartRow + 1;
				}
				headerStartCol = headerEndCol;
				if (!pageExists) {
					headerEndCol = headerEndCol + 6 - 1;
				}
			} else {
				// With column fields, the header starts right of the row-label columns, has one
				// row per column field plus one, and spans one column per column item. Example:
				// first column 0, one row field and 4 items give columns 1 to 4.
				headerStartCol = whole.getFirstCol() + 1;
				if (rowFieldCount >= 2) {
					headerStartCol += rowFieldCount - 1;
				}
				headerEndRow = headerStartRow + columnFieldCount;
				headerEndCol = columnItemCount + headerStartCol - 1;
			}
			
			//-----------------------------------------
			// Compute pivot table range
			int endCol = headerEndCol;
			if (defaultRange != null) {
				endCol = Math.max(defaultRange.getLastCol(), headerEndCol);
			}
			
			// Check if the endCol or dataEndRow is within the document range
			CVBook book = cache.document.getBook();
	        int maxRow = book.getMaxRow();
	        short maxCol = book.getMaxColumn();
	        // Only endCol, headerEndCol and dataEndRow are limited to the book's maximum row and
	        // column.
	        endCol = Math.min(endCol, maxCol);
	        headerEndCol = Math.min(headerEndCol, maxCol);
            dataEndRow = Math.min(dataEndRow, maxRow);

			wholeRange = new Range2(rowStart, colStart, defaultEndRow, endCol);
			
			// Without data fields, the whole range is dropped when its first row has a flagged cell.
			if (dataFieldCount == 0) {
				CVFlagArray rowFlags = cache.document.getRowFlags(rowStart);
				if (null != rowFlags) {
					for (int i = colStart; i < endCol; i++) {
						if (0 != rowFlags.getFlag(i)) {
							wholeRange = null;
							break;
						}
					}
				}
			}
			
			dataRange = new Range2(dataStartRow, dataStartCol, dataEndRow, dataEndCol);
			headerRange = new Range2(headerStartRow, headerStartCol, headerEndRow, headerEndCol);
            // Covers the rows below the header down to the last data row, under the header's
            // columns.
            labelRange = new Range2(headerEndRow+1, headerStartCol, dataEndRow, headerEndCol);
		} else {
			// Unfiltered tables get a fixed placeholder layout of 13 data rows and 6 header
			// columns, whatever their items.
			whole = cache.range;			
			
			// Get start position of this pivot view
			defaultRange = computeDefaultRange();
			int rowStart = 0;
			int colStart = 0;
			int defaultEndRow = 0;
			if (defaultRange != null) {
				int diff = whole.getFirstRow() - defaultRange.getRowCount() - 1;
				int colDiff = whole.getFirstCol();
				if (diff < 0) {
					whole.shiftRows(Math.abs(diff), 0);
					diff = 0;
				}
				defaultRange.extendBy(diff, colDiff);
				rowStart = defaultRange.getFirstRow();
				colStart = defaultRange.getFirstCol();
				defaultEndRow = defaultRange.getLastRow();
			} else {
				defaultEndRow = whole.getFirstRow()-2;
				colStart = whole.getFirstCol();
				rowStart = defaultEndRow;
			}
			
			int columnFieldCount = cache.columnFields.size();
			int rowFieldCount = cache.rowFields.size();
			int headerStartRow = defaultEndRow + 1 + 1;
			int headerEndRow = headerStartRow + columnFieldCount;
			
			//-----------------------------------------
			// Compute dataRange
			int dataStartRow = headerEndRow + ((rowFieldCount == 0) ? 1 : 0);
			int dataEndRow = dataStartRow + 13 + (rowFieldCount == 0 ? -1: 0);
			int dataStartCol = whole.getFirstCol();
			int dataEndCol = dataStartCol + (rowFieldCount == 0 ? 0: rowFieldCount-1);
			
			//-----------------------------------------
			// Compute columnHeaderRange
			int headerStartCol = dataEndCol + 1;
			int headerEndCol = headerStartCol + 6 - 1;
			
			//-----------------------------------------
			// Compute pivot table range
			int endCol = headerEndCol;
			if (defaultRange != null) {
				endCol = Math.max(defaultRange.getLastCol(), headerEndCol);
			}
			
			wholeRange = new Range2(rowStart, colStart, defaultEndRow, endCol);
			
			// Without data fields, the whole range is dropped when its first row has a flagged cell.
			if (cache.dataFields.size() == 0) {
				CVFlagArray rowFlags = cache.document.getRowFlags(rowStart);
				if (null != rowFlags) {
					for (int i = colStart; i < endCol; i++) {
						if (0 != rowFlags.getFlag(i)) {
							wholeRange = null;
							break;
						}
					}
				}
			}
			
			dataRange = new Range2(dataStartRow, dataStartCol, dataEndRow, dataEndCol);
			headerRange = new Range2(headerStartRow, headerStartCol, headerEndRow, headerEndCol);
			labelRange = new Range2(headerEndRow+1, headerStartCol, dataEndRow, headerEndCol);
		}
	}

	

    /**
     * @see com.tf.calc.doc.pivot.PivotLayout#getAreas()
     */
    public final RangeRegion getAreas() {
        int perLine = 1;
    	
        int dataFieldCount = cache.dataFields.size();
        // Null here tells contains and getButtonRanges that there are no data fields.
        if (dataFieldCount == 0)
        	return null;
        	
        // computeRanges must run first so that getDefaultRange returns the cached, adjusted range
        // rather than one at row 0, column 0.
        if (headerRange == null) {
            computeRanges();
        }
        Range2 rg = getDefaultRange();
        int rowStart = rg.getFirstRow();
        int colStart = rg.getFirstCol();
        RangeRegion rr = new RangeRegion(NumberUtils.getSheetRef(cache.document));
        
        
        PivotTableOptions options = cache.options;
        int across = options.getLevel();
        boolean printed= options.isPrinted();
        // The inverted flag at level 0 matches computeDefaultRange's single row. Example: level 0
        // and printed lays fields along one row three columns apart. At level 2 and printed, field
        // 3 lands one row down and three columns right of the start.
        if (across == 0)
        	printed = !printed;
        else
			perLine = across;

        for (int i = 0; i < dataFieldCount; i++) {
        	int row = 0;
        	int col = 0;
        	if (printed) {
    			row = rowStart + i/perLine;
    			col = colStart + (i % perLine) * 3;
        	} else {
        		row = rowStart + i % perLine;
        		col = colStart + (i/perLine) * 3;
        	}
			// Each field covers two adjacent cells in one row.
			rr.add(new Range2(row, col, row, col+1));
        }
        
		return rr;
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotLayout#contains(int, int)
     */
    public final boolean contains(int row, int col) {
    	
    	if (headerRange == null) {
    		computeRanges();
    	}
    	
    	// First pass does a rough check
    	boolean bhead = (row >= headerRange.getFirstRow() && row <= dataRange.getLastRow() &&
    			col >= dataRange.getFirstCol() && col <= headerRange.getLastCol());

    	// A point passes when it lies in the box running from the header's top row to the last
    	// data row and from the data's first column to the header's last column.
    	if (bhead)
    		return true;
    	
    	// Second pass, does a stricter check
    	RangeRegion rr = getAreas();
        // Otherwise it must fall inside the merged button areas. With no data fields rr is null,
        // so the answer is false.
        return rr != null && rr.mergeAll().containsPoint(row, col);

    }

    /**
     * @see com.tf.calc.doc.pivot.PivotLayout#getWidth()
     */
    public final int getWidth() {
    	Range2 rr = getDefaultRange();
		// One row per line of fields; 0 when there are no data fields.
		return rr != null ? rr.getLastRow()-rr.getFirstRow()+1 : 0;
    }
    
    /**
     * @see com.tf.calc.doc.pivot.PivotLayout#getHeight()
     */
    public final int getHeight() {
    	Range2 rr = getDefaultRange();
		// Turns the column span back into a field count per line. Example: columns 0 to 7 give
		// (7-1-0)/3+1 = 3.
		return rr != null ? (rr.getLastCol()-1-rr.getFirstCol())/3+1: 0;
    }
        
	public final Range2 getHeaderRange() {
    	if (dataRange == null) {
    		computeRanges();
    	}
    	return dataRange;
	}
	
	public final Range2 getDataRange() {
    	if (headerRange == null) {
    		computeRanges();
    	}
    	return headerRange;
	}
	
	public final Range2 getColumnHeaderRange() {
    	if (labelRange == null) {
    		computeRanges();
    	}
	    // Built fresh on each call with the same shape as labelRange: below the header, down to
	    // the last data row.
	    return new Range2(headerRange.getLastRow()+1, headerRange.getFirstCol(), dataRange.getLastRow(), headerRange.getLastCol());
	}
	
	public final Range2 getRowHeaderRange() {
    	if (dataRange == null) {
    		computeRanges();
    	}
	    // The same box that contains uses for its rough check.
	    return new Range2(headerRange.getFirstRow(), dataRange.getFirstCol(), dataRange.getLastRow(), headerRange.getLastCol());
	}
	
	/**
	 * Covers the rows from the header's top to just above the data, and the columns from the
	 * data's left edge to just before the header's first column.
	 */
	public final Range2 getFilterRange() {
    	if (dataRange == null) {
    		computeRanges();
    	}
		// No filter range with several page fields, display mode 1 and no column fields.
        int pageFieldNum = cache.pageFields.values.size();
    	if (pageFieldNum >= 2 && cache.displayMode == 1 && cache.columnFields.size() == 0)
            return null;
        else
            return new Range2(headerRange.getFirstRow(), dataRange.getFirstCol(), dataRange.getFirstRow()-1, headerRange.getFirstCol()-1);
	}	
    
	/**
	 * Gives one range per data field, in getAreas order, or an empty list when there are no data
	 * fields.
	 */
	public final RangeList getButtonRanges() {
		RangeList buttons = new RangeList();
		RangeRegion areas = getAreas();
		for (int i = 0; areas != null && i < areas.getRangeCount(); i++)
			buttons.add(areas.getRange(i));
		return buttons;
	}
}
