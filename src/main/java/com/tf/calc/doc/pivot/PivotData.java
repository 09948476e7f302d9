package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;

/**
 * The PivotData interface. 
 */
public interface PivotData {
    
    /**
     * Refreshes this PivotData for the given document.
     * @param doc CalcDocument
     */
    void refresh(CalcDocument doc);    
    
    /**
     * Returns the kind of this PivotData.
     * @return int
     */
    int getKind();  
    
    /**
     * Returns the size of this PivotData.
     * @return int
     */    
    public int getSize();
    
    /**
     * PivotTable2 multiplies its first range's extents by the entry count; PivotTableInfo returns
     * its row count.
     */
    public int getTotalSize();
    
    /**
     * Returns the value and associated information of this PivotData.
     * @return PivotValueInfo
     */
    public PivotValueInfo getValueInfo();
    
    /**
     * Returns the label and associated information of this PivotData.
     * @return PivotCaption
     */
    public PivotCaption getLabelInfo();
}
