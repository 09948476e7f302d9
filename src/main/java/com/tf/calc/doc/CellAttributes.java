/*
 * Holds the runs and always-calc flag for FormulaCell and CalcChartSeries.
 */
package com.tf.calc.doc;

import com.tf.spreadsheet.doc.Run;

public final class CellAttributes{
    public Run runs[] ;
    public boolean alwaysCalc = false;
}
