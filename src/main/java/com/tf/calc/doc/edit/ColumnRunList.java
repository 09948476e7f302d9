package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVCellRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.FlaggedRange;
import com.tf.spreadsheet.doc.RowIterator;

import java.util.LinkedList;
import java.util.List;

/**
 * ColumnRunList
 */
public abstract class ColumnRunList
{
	private List runs = new LinkedList();
	private int firstIndex;
	private int lastIndex;
	private int span;
	
	/**
	 * Constructs the run list.
	 * 
	 * @param sheet the sheet from which the list is created.
	 */
	public ColumnRunList(CVSheet sheet, int c, int blockIndex) {
		// run through the column and build the list of runs
		RowIterator it = sheet.getColumnRowIterator(c, blockIndex);
		CVCellRow lastCell = null;
		int runStart = -1;
		int runLength = 0;
		while(it.advance()) {
			CVCellRow bi = (CVCellRow)it.row;
			boolean accept = acceptsCell(sheet, bi);
			// Extends the run only when this row directly follows it, is accepted, and matches the
			// run's first row in height, format index and flags.
			if (it.getRowIndex() == (runStart + runLength + 1) && accept && (bi != null && lastCell != null ? (bi.getRowHeight() == lastCell.getRowHeight() && bi.getFormatIndex() == lastCell.getFormatIndex() && bi.rowFlags == lastCell.rowFlags) : false))
				++runLength;
			else {
				// Closes the open run. A run that never grew is recorded as first..first.
				if (runStart >= 0)
					addRun(lastCell, runStart, runStart + runLength, runLength > 0);
					
				if (accept) {
					lastCell = bi;
					runStart = it.getRowIndex();
				} else {
					lastCell = null;
					runStart = -1;
				}
				
				runLength = 0;
			}
		}
		
		if (runStart >= 0)
			addRun(lastCell, runStart, runStart + runLength, runLength > 0);
		
		// Runs are in ascending row order. With no runs, lastIndex is -1.
		if (runs.size() > 0) {
			firstIndex = ((RowRange)runs.get(0)).firstRow;
			lastIndex = ((RowRange)runs.get(runs.size() - 1)).lastRow;
			span = lastIndex - firstIndex + 1;
		} else
			lastIndex = -1;
	}
	
	/**
	 * When isMerged is false, last is ignored and the range covers only first.
	 */
	private void addRun(CVCellRow b, int first, int last, boolean isMerged) {
		if (isMerged) {
			runs.add(new RowRange(b, first, last));
		} else {
			runs.add(new RowRange(b, first, first));
		}
	}
	
	/**
	 * Returns a run in the list that contains the specified row.
	 * 
	 * @param row	the row index.
	 * @return	the run in the list that contains the specified row.
	 */
	public final FlaggedRange findRun(int row) {
		// Rows in the upper half of the span are searched from the end. With runs covering 10..29
		// (span 20), rows from 19 up are searched backwards. Since runs ascend, each direction can
		// stop at the first run that lies past the row.
		if (row >= (lastIndex - (span / 2))) {
			for(int i = runs.size() - 1; i >= 0; --i) {
				RowRange r = (RowRange)runs.get(i);
				if (row > r.lastRow)
					return null;
					
				if (row >= r.firstRow && ((RowRange)runs.get(i)).overlaps(row, row))
					return (FlaggedRange)runs.get(i);
			}
		} else {
			for(int i = 0; i < runs.size(); ++i) {
				RowRange r = (RowRange)runs.get(i);
				if (row > r.lastRow)
					continue;
					
				if (row < r.firstRow)
					return null;
					
				if (((RowRange)runs.get(i)).overlaps(row, row))
					return (FlaggedRange)runs.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Determines whether the specified row belongs in the run list.
	 * 
	 * @param sheet the calling sheet.
	 * @param b	the row in question.
	 * @return whether <code>b</code> belongs in the run list.
	 */
	protected abstract boolean acceptsCell(CVSheet sheet, CVCellRow b);
}
