/*
 * Keeps a chart's series data in step with the sheet. recalc first sets each series' point counts
 * from its value array. If a grid is attached, it then measures the occupied span of each series
 * whose name reference holds values. When any span is empty or longer than that series' maxCount,
 * it builds a fresh CellGrid from the series values, labels and secondary values, plus the series
 * in SeriesRegistry.pending, and swaps it in. The ChartElement accessors read and write one
 * CellAttributes, and compareTo orders series by their order field.
 */
package com.tf.calc.doc;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.SeriesBase;
import com.tf.cvchart.doc.CellGrid;
import com.tf.cvchart.doc.ChartModel;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.exception.ReferenceFunctionException;
import com.tf.cvchart.doc.rec.ChartDataRef;
import com.tf.spreadsheet.doc.Run;
import com.tf.spreadsheet.doc.SheetData;

import java.util.ArrayList;
import java.util.Vector;

public final class CalcChartSeries extends SeriesBase implements ChartElement, com.tf.cvcalc.doc.HostControl
{
    private Vector entries = new Vector();
    /**
     * Created with the object and not reassigned in this class, so setRuns, getRuns, setAlwaysCalc
     * and isAlwaysCalc never meet a null holder here.
     */
    private CellAttributes attributes = new CellAttributes();


    /**
     * 생성자
     */
    public CalcChartSeries(final SheetData sheet) {
        super(sheet);
    }

    /**
     * 재계산
     */
    @Override
    public final void recalc(CVBook book) {
        // First pass: count and maxCount both become the length of the series' value array, or 0
        // when it is null; the short cast means a length above 32767 does not keep its value.
        int ne = getSeriesCount();
        for(int i=0; i < ne; i++){
            ChartSeries r = getSeries(i);
            Double dta[] = getValuesRef(i);
            r.counts.count = r.counts.maxCount = (short) ((dta == null) ? 0 : dta.length);
        }

        CellGrid grid = gridData;
        if (grid != null) {
            ne = getSeriesCount();

            // mx ends as the largest maxCount of all series and later sizes the rebuilt grid.
            int mx = 0;
            ChartSeries r;

            // Once one series forces a rebuild, later series skip the span scan but still feed mx.
            boolean needBuild = false;
            for(int i=0; i < ne; i++){
                r = getSeries(i);
                mx = Math.max(mx, (int) r.counts.maxCount);
                if (! needBuild && (isRefValues(r.nameRef)) ) {
                    int ln = 0;
                    // Cells are indexed [plane][row][col]; planes 1 and 2 are checked, so a
                    // position counts as occupied when either plane has a cell there.
                    if (grid.cells != null && grid.cells[1] != null) {
                        int sr = grid.startRow;
                        int er = grid.endRow;
                        int sc = grid.startCol;
                        int ec = grid.endCol;
                        // Direction 0 lays series i along row i, so the span is measured across
                        // columns.
                        if (grid.direction == 0) {
                            if (grid.cells[1].length > i && grid.cells[1][i] != null) {
                                // Walks back from endCol to the last occupied column, then forward
                                // from startCol to the first one. Example: startCol 0, endCol 5,
                                // cells at columns 1 to 3 give emc 3, tsc 1, ln 3. With no cells,
                                // emc falls to -1 and ln becomes -startCol, which is 0 when
                                // startCol is 0.
                                int emc = ec;
                                while((emc >= 0) &&
                                      (grid.cells[1][i][emc] == null) &&
                                      (grid.cells[2] == null || grid.cells[2][i] == null || grid.cells[2][i][emc] == null)) {
                                    emc--;
                                }

                                int tsc = sc;
                                while((tsc <= emc) &&
                                      (grid.cells[1][i][tsc] == null) && (
                                      (grid.cells[2] == null || grid.cells[2][i] == null ||
                                       grid.cells[2][i][tsc] == null) )) {
                                    tsc++;
                                }
                                ln = emc - tsc + 1;
                            }
                        }
                        else {
                            // Direction 1 lays series i down column i; the same two scans run over
                            // rows, and a null row array also counts as empty.
                            final int tsr = sr;
                            int emr = er;
                            while((emr >= 0) &&
                                  (grid.cells[1][emr] == null || grid.cells[1][emr][i] == null) &&
                                  (grid.cells[2] == null || grid.cells[2][emr] == null ||
                                   grid.cells[2][emr][i] == null)) {
                                emr--;
                            }

                            int tsr2 = tsr;
                            while((tsr2 <= emr) &&
                                  (grid.cells[1][tsr2] == null || grid.cells[1][tsr2][i] == null) &&
                                  (grid.cells[2] == null || grid.cells[2][tsr2] == null ||
                                   grid.cells[2][tsr2][i] == null)) {
                                tsr2++;
                            }
                            ln = emr - tsr2 + 1;
                        }
                    }

                    // A rebuild is needed when nothing is occupied or the grid holds more than the
                    // series counts. Example: ln 5 with maxCount 3 sets needBuild.
                    if( (ln == 0) || (ln > r.counts.maxCount) ){
                        needBuild = true;
                    }
                }
            }

            if (needBuild) {
                CellGrid newGrid;
                // The pre-increment adds one to the largest point count before it sizes the grid;
                // the series count and that size swap argument places for direction 1.
                if (grid.direction == 0) {
                    newGrid = new CellGrid(0, 0, ne, ++mx);
                    newGrid.direction = 0;
                }
                else {
                    newGrid = new CellGrid(0, 0, ++mx, ne);
                    newGrid.direction = 1;
                }

                for(int i=0; i < ne; i++){
                    r = getSeries(i);
                    Double v[] = getValuesRef(i);
                    // Plane 1 of the new grid receives the series' own values.
                    newGrid.putValues(1, i, v);

                    // Uses item 0 when it has a format for this series' kind, otherwise item 1.
                    byte fmtType = (getItem(0).findFormat(r.formatInfo.kind) != null
                                   ? (byte) 0
                                   : (byte) 1);

                    // When format 0 of the chosen item has items, plane 2 gets numeric values from
                    // getSeriesValues; otherwise plane 2 gets text labels, written one cell at a
                    // time.
                    if (getItem(fmtType).findFormat((byte) 0) != null) {
                        if (getItem(fmtType).findFormat((byte) 0).items != null) {
                            v = getSeriesValues(i, true);
                            if (v != null) {
                                newGrid.putValues(2, i, v);
                            }
                        }
                        else {
                            String slabels[] = getSeriesLabels(i, false, sheet.getWorkbook());
                            if (slabels != null) {
                            if (slabels != null) {
                                int ls = slabels.length;
                                // Direction 1 writes label li at row startRow+li, column
                                // startCol+i; direction 0 transposes it. Example: i 2, li 0,
                                // direction 0 lands at row startRow+2, column startCol.
                                boolean byr = (newGrid.direction == 1);
                                for(int li=0; li < ls; li++){
                                    if (slabels[li] != null) {
                                        if (byr) {
                                            newGrid.putText(2, newGrid.startRow + li, newGrid.startCol + i,
                                                            slabels[li]);
                                        }
                                        else {
                                            newGrid.putText(2, newGrid.startRow + i, newGrid.startCol + li,
                                                            slabels[li]);
                                        }
                                    }
                                }
                            }
                            }
                        }
                    }

                    // Plane 3 receives secondary values when the series has any.
                    v = getSecondaryValues(i);
                    if (v != null) {
                        newGrid.putValues(3, i, v);
                    }
                }

                // Pending series are appended after the existing ones at index ne+i2. For each,
                // the value reference fills plane 2 and the name reference fills plane 1.
                ArrayList rngs = SeriesRegistry.pending;
                int pendingCount = rngs.size();
                Double v[] = null;
                for(int i2=0; i2 < pendingCount; i2++){
                    r = (ChartSeries) rngs.get(i2);
                    short ix = (short) (ne + i2);
                    ChartDataRef gxDataRecord = r.valueRef;
                    if (isGridRef(gxDataRecord)) {
                        // gridData is still the old grid here, because it is only replaced after
                        // this loop.
                        v = gridData.getValues(2, ix);
                    }
                    else if (isRefValues(gxDataRecord)) {
                        try {
                            v = workbookRef.resolveNumbers(gxDataRecord.formula, false);
                        }
                        catch (ReferenceFunctionException e) {
                            // A failed resolve is logged and leaves v null, so nothing is written
                            // for that plane.
                            TFLog.error(TFLog.Category.CALC, e.getMessage(), e);
                        }
                    }

                    if (v != null) {
                        newGrid.putValues(2, ix, v);
                        // v is reset after each write so a later reference that resolves to
                        // nothing does not reuse the previous array.
                        v = null;
                    }

                    ChartDataRef gxLabelRecord = r.nameRef;
                    if (isGridRef(gxLabelRecord)) {
                        v = gridData.getValues(1, ix);
                    }
                    else if (isRefValues(gxLabelRecord)) {
                        try {
                            v = workbookRef.resolveNumbers(gxLabelRecord.formula, false);
                        }
                        catch (ReferenceFunctionException gxException) {
                            TFLog.error(TFLog.Category.CALC, gxException.getMessage(), gxException);
                        }
                    }

                    if (v != null) {
                        newGrid.putValues(1, ix, v);
                        v = null;
                    }
                }
                // The new grid replaces the old one only after it is fully filled.
                gridData = newGrid;
            }
        }

        int n = entries.size();
        for(int i=0; i < n; i++){
            entries.elementAt(i);
        }
    }

    @Override
    public final void setAlwaysCalc(boolean r) {
        attributes.alwaysCalc = r;
    }

    @Override
    public final void setRuns(Run[] x) {
        attributes.runs = x;
    }

    @Override
    public final Run[] getRuns() {
        return attributes.runs;
    }

    @Override
    public final int getSheetIndex() {
        return sheet.getSheetIndex();
    }

    @Override
    public final boolean isAlwaysCalc() {
        return  attributes.alwaysCalc;
    }

    /**
     * 클론
     */
    @Override
    public final Object clone() {
        CalcChartSeries clone = (CalcChartSeries)super.clone();
        // sheet and order are set again on the copy after super.clone.
        clone.sheet = sheet;
        clone.order = order;
        return clone;
    }

    /**
     * Orders series by their order value; anything else compares as smaller.
     */
    @Override
    public final int compareTo(Object o2) {
        // Example: order 3 against another series with order 5 gives -1; a non-CalcChartSeries
        // argument gives 1.
        int diff = 1;
        if (o2 instanceof CalcChartSeries) {
            CalcChartSeries other = (CalcChartSeries) o2;
            diff = (other.order > order) ? (byte) -1 : (other.order < order) ? (byte) 1 : (byte) 0;
        }
        return diff;
    }

    @Override
    final protected ChartModel createCopy() {
        return new CalcChartSeries(sheet);
    }

    /**
     * A null source adds nothing, and null rows are skipped; the row arrays themselves are added,
     * not copied.
     */
    private static void addNonNullRows(ArrayList target, byte[][] source) {
        if(source != null){
            for(int i = 0, length = source.length; i < length; i++){
                if(source[i] != null){
                    target.add(source[i]);
                }
            }
        }
    }

    /**
     * Collects the non-null rows of the series' four formula arrays.
     */
    public final ArrayList collectByteRows(){
        // Rows are added in name, value, category, bubble order, and a null formula array
        // contributes nothing.
        ArrayList collected = new ArrayList();

        byte[][] byteRows = getNameFormulas();
        addNonNullRows(collected, byteRows);
        byteRows = getValueFormulas();
        addNonNullRows(collected, byteRows);
        byteRows = getCategoryFormulas();
        addNonNullRows(collected, byteRows);
        byteRows = getBubbleFormulas();
        addNonNullRows(collected, byteRows);

        return collected;
    }

    @Override
    public final byte getKind(){
        // Kind 3 marks a chart series; FormulaCell reports 0.
        return 3;
    }

    @Override
    public final boolean isPrimary(){
        return false;
    }
}
