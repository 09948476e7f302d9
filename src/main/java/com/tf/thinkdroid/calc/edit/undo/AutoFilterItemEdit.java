/*
 * An undo record that adds autofilter state to the row-height resize handled by
 * RowHeightResizeEdit. saveUndoState() before the change and saveRedoState() after it each record
 * the filter manager's column-check flags and clones of its filter columns. undo() and redo()
 * first let the superclass restore the row state, then push the matching snapshot into the sheet's
 * filter manager. After that they refresh the views and fire "cellContent" over the sortable range
 * and "autofilterConditionChanged".
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.FilterColumn;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;

public class AutoFilterItemEdit extends RowHeightResizeEdit {                               

	/**
	 * Before and after snapshots of the filter columns and column-check flags.
	 */
	private FilterColumn[] undoAutoFilters;
	private boolean[] undoManagerState;
	private FilterColumn[] redoAutoFilters;
	private boolean[] redoManagerState;

	private static final long serialVersionUID = -4720745794781293396L;

	public AutoFilterItemEdit(final CalcViewPlusActivity activity,
			final CVSheet cvSheet, final SheetRecalc viewport,
			final int colIndex, final int numCols) {
		// The sheet is cast to CalcSheet2, so callers must pass a sheet of that type.
		super(activity, (CalcSheet2) cvSheet, viewport, colIndex, numCols);
	}

	
	@Override
	public final void saveUndoState() {
		super.saveUndoState();
		
		AutoFilterManager autoFilterManager =  ((CalcSheet2)sheet).getFilterModel();
		
		// Array holds one slot per row of the filter range, minus one; for example, an 11-row
		// range gives 10 slots. The loop copies the manager's current column checks into it.
		int autoFilterRange = autoFilterManager.getRange().getRowCount() - 1;
				
		this.undoManagerState = new boolean[autoFilterRange];
		for (int i=0; i< autoFilterManager.getColumnChecks().length; i++) {
			undoManagerState[i] = autoFilterManager.getColumnChecks()[i];
		}
		// Filter columns are cloned one by one, so later changes to the live columns leave the
		// snapshot untouched. With no columns, the array keeps its earlier value.
		if (autoFilterManager != null && autoFilterManager.getColumnCount() > 0) {
			int filterCount = autoFilterManager.getColumnCount();
		 
			this.undoAutoFilters = new FilterColumn[filterCount];
	    	for (int n = 0; n < autoFilterManager.getColumnCount(); ++n) {
	    		undoAutoFilters[n] = (FilterColumn) autoFilterManager.getColumn(n).clone();
	    	}
		}
	}
	
	@Override
	public final void saveRedoState() {
		super.saveRedoState();
		
		AutoFilterManager autoFilterManager =  ((CalcSheet2)sheet).getFilterModel();
		
		int autoFilterRange = autoFilterManager.getRange().getRowCount() - 1;
				
		this.redoManagerState = new boolean[autoFilterRange];
		for (int i=0; i< autoFilterManager.getColumnChecks().length; i++) {
			redoManagerState[i] = autoFilterManager.getColumnChecks()[i];
		}
		if(autoFilterManager != null && autoFilterManager.getColumnCount() > 0) {
			int filterCount = autoFilterManager.getColumnCount();
		
			this.redoAutoFilters = new FilterColumn[filterCount];
		    for (int n = 0; n < autoFilterManager.getColumnCount(); ++n) {
		    	redoAutoFilters[n] = (FilterColumn) autoFilterManager.getColumn(n).clone();
		    }
		}
}
	
		
		  @Override
		  public final void undo() 
		  {
		    super.undo();
		    final CalcSheet2 sheet = this.sheet;
		    AutoFilterManager afManager = sheet.getFilterModel();
		    Range2 sortableRange = sheet.getFilterModel().getSortableRange();
		    // An event range built from the filter's sortable range, sent with "cellContent" so
		    // listeners redraw the filtered rows.
		    SheetRecalc sheetRecalc = new SheetRecalc(NumberUtils.getSheetRef(sheet), sortableRange);
		    // Column checks are restored before the filter columns are added back, and views
		    // refresh only after both are in place.
		    afManager.setColumnChecks(undoManagerState);
	    	afManager.addColumns(undoAutoFilters);
	   
		    activity.refreshViews();
		    fireEvent(sheet, "cellContent", null, sheetRecalc);
		    fireEvent(sheet, "autofilterConditionChanged", null, null);
		  }
		
		  @Override
		  public final void redo() {
		    // Mirror of undo(), applying the state captured after the change.
		    super.redo();
		    final CalcSheet2 sheet = this.sheet;
		    AutoFilterManager afManager = sheet.getFilterModel();
		    Range2 sortableRange = sheet.getFilterModel().getSortableRange();
		    SheetRecalc sheetRecalc = new SheetRecalc(NumberUtils.getSheetRef(sheet), sortableRange);
		    afManager.setColumnChecks(redoManagerState);
	    	afManager.addColumns(redoAutoFilters);
	    
		    activity.refreshViews();
		    fireEvent(sheet, "cellContent", null, sheetRecalc);
		    fireEvent(sheet, "autofilterConditionChanged", null, null);
		  } 		
}
