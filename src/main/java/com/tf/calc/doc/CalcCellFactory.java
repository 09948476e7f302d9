package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVCellRow;
import com.tf.cvcalc.doc.CVRowFactory;
import com.tf.spreadsheet.doc.RowData2;

/**
 * Creates the rows of a calc sheet.
 *
 * @see com.tf.calc.doc.CalcCellRow
 */

public final class CalcCellFactory
    extends CVRowFactory
{

    protected CalcCellFactory() {
    }

    /**
     * The argument's value is ignored; the base constructor always gets true.
     */
    protected CalcCellFactory(boolean dummy) {

        super(true);
        
    }

    /**
     * Factory method for rows.
     *
     * @param index  the row index for which a row must be created.
     * @return       a new row on row <code>index</code>.
    */
    @Override
    protected final CVCellRow createRow(short index, boolean defaultHeight) {

		// New rows always start with format index 0.
		return new CalcCellRow(index, (short)0, defaultHeight);

    }

    /**
     * Factory method for rows limited to the columns <code>f</code> to <code>l</code>.
     *
     * @param index  the row index for which a row must be created.
     * @return       a new row on row <code>index</code>.
     */
    @Override
    protected final CVCellRow createBoundedRow(short index, boolean defaultHeight, int f, int l) {
		return new CalcCellRow(index, (short)0, defaultHeight, f, l);
    }
    
    /**
     * The RowData2 variants delegate to the row methods, so both paths create CalcCellRow
     * instances.
     */
    @Override
    protected final RowData2 createRowData(short index, boolean defaultHeight) {
        return createRow(index, defaultHeight);
    }
    
    @Override
    protected final RowData2 createBoundedRowData(short index, boolean defaultHeight, int f, int l) {
        return createBoundedRow(index, defaultHeight, f, l);
    }
}
