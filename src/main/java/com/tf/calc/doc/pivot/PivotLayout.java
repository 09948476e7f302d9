package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeList;
import com.tf.spreadsheet.doc.RangeRegion;

/**
 * The kind of view for the {@link PivotTable}.
 */
public interface PivotLayout {
    
    /**
     * Returns the areas of the data fields.
     * @return RangeRegion, or <code>null</code> when there are no data fields.
     */
    public RangeRegion getAreas();
    
    /**
     * Returns boolean specifying if the row and col point is contained in the pivot view. 
     * @param row
     * @param col
     * @return boolean true if the point is contained in the pivot view.
     */
    public boolean contains(int row, int col);
    
    /** Returns the width of this pivot view. 
     * @return int
     */
    public int getWidth();
    
    /** 
     * Returns the height of this pivot view.
     * @return int
     */
    public int getHeight();
    
    /**
     * In PivotTableLayout, these compute all ranges on first call. The column and row header
     * ranges are new objects on each call.
     */
    public Range2 getHeaderRange();
    
    public Range2 getDataRange();
    
    public Range2 getColumnHeaderRange();
    
    public Range2 getRowHeaderRange();
    
    /**
     * PivotTableLayout returns null with two or more page fields, display mode 1 and no column
     * fields.
     */
    public Range2 getFilterRange();

    /** The cells that get a page field's drop-down button: one range for each page field. */
    public RangeList getButtonRanges();
    
    
}
