/*
 * Carries label arrays for rows, columns, pages, data and filters, plus row and column counts, all
 * as public fields set by callers. As PivotData it reports kind 2, does nothing on refresh, and
 * returns null value and label info.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;

/**
 * Label arrays with row and column counts.
 */
public final class PivotTableInfo
	implements PivotData
{
	public short type;
	
	public String[] rowLabels;
	public String[] columnLabels;	
	public String[] pageLabels;
	public String[] dataLabels;
	
	public String[] filterLabels;
	
    
	public int rowCount;
	public int columnCount;	
	
	
	public PivotTableInfo() {};

    /**
     * @see com.tf.calc.doc.pivot.PivotData#refresh(CalcDocument)
     */
    public final void refresh(CalcDocument doc) {
    	// NOOP
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getKind()
     */
    public final int getKind() {
        return 2;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getSize()
     */
    public final int getSize() {
        // getSize reports the column count, while getTotalSize reports the row count.
        return columnCount; 
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getValueInfo()
     */
    public final PivotValueInfo getValueInfo() {
        return null;
    }

    /**
     * @see com.tf.calc.doc.pivot.PivotData#getLabelInfo()
     */
    public final PivotCaption getLabelInfo() {
        return null;
    }

	public final int getTotalSize() {
		return rowCount;
	}


}
