/*
 * A workbook model that builds its sheets as CVSheet objects, keeps its names in a NameTable that
 * also serves as the formula engine, and passes cell, range and sheet-cell views to a
 * SheetSelectionModel created in initDefaults. Filter listeners registered in filterListeners are
 * told about loading, sheet removal and row height changes, and sheet switches go through
 * selectSheetExclusively before a CVEvent is fired. The filterListeners list exists only after
 * initialize, and the delegate only after initDefaults; before those, the callbacks and view
 * lookups that use them throw NullPointerException.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.filter.FilterListener;
import com.tf.spreadsheet.doc.BookDelegate;
import com.tf.spreadsheet.doc.Bounds2;
import com.tf.spreadsheet.doc.CVEvent;
import com.tf.spreadsheet.doc.CellView;
import com.tf.spreadsheet.doc.FormulaEngine;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.RangeView;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.doc.SheetCells;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.FormatCache;
import com.seltatec.ole.StorageEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CVBook extends Workbook implements Bounds2, BookDelegate {

    /**
     * Receives every getCellView, getRangeView and getSheetCells call; it is assigned only in
     * initDefaults.
     */
    private BookDelegate delegate;
    
    public int pendingSheet;
    public boolean loaded;
    public int formatVersion;
    public StorageEntry storageEntry;
    public boolean hasFilters = false;
    /** Saved as an XML (xlsx) workbook rather than a binary one. */
    public boolean xmlFormat;
    public boolean saved = false;
    public boolean compressed = false;
    public boolean protectedWorkbook = false;
    public boolean recalcPending = false;
    /** Window and revision protection, and the 16-bit password hashes of book and revisions. */
    public boolean windowProtected, revisionProtected, usesElfs;
    public short password, revisionPassword;
    private Vector eventListeners = new Vector();

    /**
     * Collection of filter listeners for global filter events.
     */
    public List filterListeners;

	@Override
	public void initialize() {
		super.initialize();
        filterListeners = new ArrayList();
	}

	@Override
	protected void initFormulaEngine() {
		// getNames and getFormulaEngine cast the engine back to NameTable, so it must stay a
		// NameTable here.
		formulaEngine = new NameTable(this);
	}

    private final void applyFilterRange(RangeRegion region, int trgSheetIndex) {
        // Only a single-range region is widened to whole merged cells; a region with several
        // ranges is selected as given.
        if (region.getRangeCount() == 1) {

            int sheetIndex = region.getRegionIndex(this);
            Range2 rng = region.getRange(0);
            Range2 rng2 = getSheetAt(sheetIndex).getMergedRanges().expandToMerged(rng);
            // Writes the widened range back into the caller's region, so the caller sees the
            // change too.
            region.setAt(0, rng2);
        }

        SheetRecalc selection = getSheetAt(trgSheetIndex).getSelection();
        selection.setAll(region.toArray());
        // The last range becomes active, and the cursor goes to its top-left cell.
        selection.activeRangeIndex = selection.getRangeCount() - 1;
        selection.setActiveCell(selection.getActiveRange().getFirstRow(),
                selection.getActiveRange().getFirstCol());
    }
    
	/**
	 * Select new 'applied-filter' region on the currently active sheet.
	 */
    public final void applyRegion(RangeRegion region) {
        // A null region is ignored and the selection stays as it is.
        if (region != null) {
            int si = region.getRegionIndex(this);
            if (si != getActiveSheetIndex()) {
            	setSelectedSheet(si);
            }

            // apply region to current active sheet.
            boolean preserveSelection = false;
            // Checks only sheets other than the active one, so a flag on the active sheet alone
            // leaves preserveSelection false.
            for (int i = 0; i < getSheetCount(); i++) {
                if (getActiveSheetIndex() != i && 
                    getSheetAt(i).isPrintHeadings()) {
                    preserveSelection = true;
                    break;
                }
            }

            if (preserveSelection) { // find sheet that should preserve
                // Every flagged sheet receives the region, including the active one when it is
                // flagged.
                for (int i = 0; i < this.sheets.length; i++) {
                    if (((CVSheet) this.sheets[i]).isPrintHeadings()) {
                        applyFilterRange(region, i);
                    }
                }
            } else { // modify current active sheet
                applyFilterRange(region, getActiveSheetIndex());
            }
        }
    }

    private boolean allSheetsSelectable() {
    	// True only when every sheet is hidden or has isPrintHeadings set; a book with no sheets
    	// also gives true.
    	boolean res = false;
        for (int i = 0; i < getSheetCount(); i++) {
            if (!getSheetAt(i).isSheetHidden() && 
                !getSheetAt(i).isPrintHeadings()) {
            	return res;
            }
        }
        res = true;
        return res;
    }
    
    /**
     * @param index index of the sheet to be exclusively selected
     */
    private void selectSheetExclusively(int index) {
        // Hidden sheets are skipped, and unflagged sheets other than index are left unchanged.
        for (int i = 0; i < getSheetCount(); i++) {
            CVSheet sheet = getSheetAt(i);
            if (!sheet.isSheetHidden()) {
	            if (i == index) {
	            	sheet.onGridlineChanged(true);
	            } else if (sheet.isPrintHeadings()) {
	            	sheet.onGridlineChanged(false);
	            }
            }
        }
    }
    
    
	@Override
	public final CellView getCellView(int r, int c, int mode) {
		return delegate.getCellView(r, c, mode);
	}

	@Override
	public final CellView getCellView(int sheet, int r, int c, int action, int mode) {
		return delegate.getCellView(sheet, r, c, action, mode);
	}

	@Override
	protected SheetData createSheet(int index) {
		return new CVSheet(this, index);
	}

	@Override
	public final RangeView getRangeView(int firstRow, int layerRow, int lastRow, int mode) {
		return delegate.getRangeView(firstRow, layerRow, lastRow, mode);
	}

	@Override
	public final void onRowHeightChanged(int sheet, int row) {
		// Each registered listener is called in the order it was added.
		for (Iterator i = filterListeners.iterator(); i.hasNext();) {
			FilterListener cb = (FilterListener) i.next();
			cb.onRowHeightChanged(sheet, row);
		}
	}

    public void onSheetName(String name) {
    }

    /**
     * Sets active sheet and selects only the active sheet.
     */
    @Override
    public final void setActiveSheet(SheetData oldSheet, int index) {
        this.activeSheetIndex = index;
        // For example, if the target sheet is unflagged, the other sheets are deselected even when
        // some visible sheet elsewhere is flagged.
        if (allSheetsSelectable() || !this.getSheetAt(index).isPrintHeadings()) {
            // deselect sheets other than current sheet
            selectSheetExclusively(index);
        }
        CVSheet sheet = (CVSheet) super.getActiveSheet();
        // The event carries the sheet supplied by the caller as the old value, not the one read
        // from activeSheetIndex.
        fireEvent(new CVEvent(this, "activeSheet", oldSheet, sheet));
    }
    
    @Override
    protected final void fireSheetEvent(SheetData sheetData, String eventType, Object oldValue, Object newValue) {
        fireEvent(new CVEvent(sheetData, eventType, oldValue, newValue));
    }

    /**
     * Makes the sheet at the given index active.
     */
    @Override
    public final void setSelectedSheet(int index) {
        // The old sheet is read before activeSheetIndex changes so that the event can report both
        // sheets.
        CVSheet oldSheet = getSheetAt(this.activeSheetIndex);
        CVSheet sheet = getSheetAt(index);
        // Choosing the already active sheet changes nothing, but both events below are still
        // fired, with the same sheet as old and new value.
        if (this.activeSheetIndex != index) {
	        this.activeSheetIndex = index;
	        if (allSheetsSelectable() || !sheet.isPrintHeadings()) {
	            // deselect sheets other than current sheet
	        	selectSheetExclusively(index);
	        }
	        sheet = (CVSheet) super.getActiveSheet();
        }
        fireEvent(new CVEvent(this, "multiSheetSelectionChanged", null, null));
        fireEvent(new CVEvent(this, "activeSheet", oldSheet,sheet));
    }

    @Override
    public final SheetCells getSheetCells(int r, int c) {
		return delegate.getSheetCells(r, c);
	}
    
    public final CVSheet getSheetAt(int index) {
		// The cast holds because createSheet makes only CVSheet instances.
		return (CVSheet) super.getSheet(index);
	}
	
	@Override
	public final SheetData getSheet(int index) {
		return getSheetAt(index);
	}

	public boolean isSharedWorkbook() {
		return false;
	}

	@Override
	public final void onLoaded() {
    	for (Iterator i = filterListeners.iterator(); i.hasNext();) {
			FilterListener cb = (FilterListener) i.next();
			cb.onLoaded();
		}
	}

	@Override
	public final void onSheetRemoved(int index) {
		for (Iterator i = filterListeners.iterator(); i.hasNext();) {
			FilterListener cb = (FilterListener) i.next();
			cb.onSheetRemoved(index);
		}
	}
	
	public NameTable getNames() {
		return (NameTable) super.getFormulaEngine();
	}

	@Override
	public FormulaEngine getFormulaEngine() {
		return getNames();
	}

	public final int getVersion() {
		return 1;
	}

	public final int countVisibleSheets() {
		int num = 0;
        int sheetCount = getSheetCount();
        for (int i = 0; i < sheetCount; i++) {
        	// For example, five sheets with two hidden give 3.
        	if (!isHidden(i)) {
        		num++;
        	}
        }
        return num;
        
	}
	
	public final ViewSettings getViewSettings() {
		return (ViewSettings) super.getCalcState();
	}
	
	@Override
	protected final void initDefaults() {
		// getViewSettings casts calcState back to ViewSettings, and the delegate is built last
		// because it is given this book.
		this.calcState = new ViewSettings();
		this.sheetStyles = new FormatCache();
		this.delegate = new SheetSelectionModel(this);
	}

	public final WorkbookView getWorkbookView() {
		return (WorkbookView) super.getViewOptions();
	}
	
	/** The summary properties of the book: title, author, dates, revision. */
	public final RowData getDocumentProperties() {
		return getExtensionData();
	}

	public final CVSheet getActiveSheet2() {
		return (CVSheet) super.getActiveSheet();
	}

    /** Makes a sheet the active one without telling the listeners. */
    public final void setActiveSheetIndex(int index) {
        // Unlike setSelectedSheet, no listeners are notified and the selection flags of the sheets
        // are not updated.
        activeSheetIndex = index;
    }

    /** The sheet's index when it can be shown (hidden ones with includeHidden), else -1. */
    public final int findSheetIndex(int index, boolean includeHidden) {
        // For example, with 3 sheets, index 3 gives -1, and a hidden sheet 1 gives -1 unless
        // includeHidden is true.
        return index >= 0 && index < getSheetCount() && (includeHidden || !isHidden(index)) ? index : -1;
    }

    /** The shown sheet nearest to an index, after it first, or -1. */
    public final int findNearestSheetIndex(int index, boolean includeHidden) {
        // The previous sheet is searched only when no next sheet is found.
        int next = findNextSheet(index, includeHidden);
        return next >= 0 ? next : findPreviousSheet(index, includeHidden);
    }

    /** How the book is shown: 3 for a book loaded into the editor. */
    public int displayMode;

    public final void setDisplayMode(int mode) {
        // The mode is only stored here and is not checked against any range.
        displayMode = mode;
    }
}
