package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVCellRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.BlankValue;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.util.ColumnSpan;

/**
 * A row of cells in a calc sheet.
 * 
 * @see com.tf.spreadsheet.doc.CellValue
 */

public final class CalcCellRow
    extends CVCellRow
{

    /**
     * Clone constructor.
     *
     * @param template  the row to clone.
     */
    private CalcCellRow(CalcCellRow template) {

        super(template);
        
    }

    /**
     * Constructs a row.
     * 
     * @param index       the row index of this row
     * @param xfIndex     the format index of this row
     * @param isDefHeight whether this row has the default height
     */
    public CalcCellRow(short index, short xfIndex, boolean isDefHeight) {

        super(index, xfIndex, isDefHeight);
        
    }

    /**
     * The blank argument is ignored: the row always starts with format index 0 and is bounded to
     * columns f to l.
     */
    public CalcCellRow(short index, short blank, boolean isDefHeight, int f, int l) {

        super(index, (short)0, isDefHeight, f, l);
        
    }

    /**
     * Fills all cells in the row in the range specified by <code>f</code> and <code>l</code>.
     */
    private CVCellRow fillCells(CVBook doc, int mode, short index, int f, int l) {

        // Visits columns f to l inclusive. An empty cell becomes a blank only when bit 2 of mode
        // is set and index is not 0; otherwise it stays empty.
        for (int i = f; i <= l; ++i) {
            
            CellValue cell = getCell(i);
            if (cell.isEmpty()) {
                if (((mode & 2) == 2) && (index != 0))
                    setCell(i, new BlankValue(doc, (short)0));
            } else {
        
                setCell(i, cell.update(doc, mode, index, false));
         
            }
        }

        // Returns null when the row is redundant for index, so the caller can drop it.
        compact();
        return isRedundant(index) ? null : this;
        
    }
    
    /**
     * Fills all cells in the row in the range specified by <code>r</code>.
     * A span over all columns of the sheet fills the row's own cells.
     */
    public final CVCellRow fillFromSheet(CVSheet target, int mode, short index, ColumnSpan r) {

        // Mode is always 1 here, so bit 2 is never set and empty cells are never turned into
        // blanks. A span from column 0 to the sheet's last column visits only the row's own cells:
        // with cells in 3..7, only 3..7.
        return fillCells(target.getBook(), 1, index,
            (r.firstColumn == 0 && r.lastColumn == target.getMaxColumn())
                ? getFirstColumn()
                : r.firstColumn,
            (r.firstColumn == 0 && r.lastColumn == target.getMaxColumn())
                ? getLastColumn()
                : r.lastColumn);
            
    }
    
    /**
     * Moves cells between <code>oldGroup</code> and <code>newGroup</code>.
     */
    @Override
    protected final void moveCells(int o, int n, int oldGroup, int newGroup, int groupLim) {

        // Builds an array of groupLim slots and copies oldGroup cells from o to n. When neither
        // copy reaches the end, the tail from newGroup is copied to the end of the new array.
        // Example: length 10, o=0, n=0, oldGroup 4, newGroup 6, groupLim 12 puts cells 0..3 at
        // 0..3 and 6..9 at 8..11, leaving 4..7 empty.
        CellValue[] newCells = new CellValue[groupLim];

        System.arraycopy(cells, o, newCells, n, oldGroup);

        if (((n + oldGroup) != newCells.length)
            && ((o + oldGroup) != cells.length))
        {
            System.arraycopy(cells, newGroup, newCells, groupLim - (cells.length - newGroup), cells.length - newGroup);
        }

        cells = newCells;
        
    }

    /**
     * Applies <code>pattern</code> to all cells of this row.
     */
    public final void applyPattern(CVBook book, TrimmedRange pattern) {

        applyPatternRange(book, pattern, firstCell, lastCell);

    }

    /**
     * Applies <code>pattern</code> to the cells of this row between <code>first</code> and <code>last</code>.
     */
    public final void applyPatternRange(CVBook book, TrimmedRange pattern, int first, int last) {

        // Clamped to the row's own columns so cells[i - firstCell] stays inside the array.
        first = Math.max(first, firstCell);
        last = Math.min(last, lastCell);
        for (int i = first; i <= last; ++i) {

            // Only cells that exist but hold no value are touched.
            if ((cells[i - firstCell] != null)
                && cells[i - firstCell].isBlank()) {

                // A row format wins. Otherwise a column inside the pattern takes its value and any
                // other column takes 0. With start 5 and three values, columns 5..7 use
                // values[0..2] and column 8 gets 0.
                short newIndex = (hasRowFormat())
                    ? getFormatIndex()
                    : ((pattern.values == null)
                        || (i < pattern.start)
                        || (i >= (pattern.start + pattern.values.length)))
                            ? 0
                            : pattern.values[i - pattern.start];

                // A cell whose format already equals the target is dropped. Otherwise it is
                // rebuilt as a blank that keeps its current format index.
                if (cells[i - firstCell].getFormatIndex() != newIndex)
                    cells[i - firstCell] = new BlankValue(book, cells[i - firstCell].getFormatIndex());
                else
                    cells[i - firstCell] = null;
            }
        }
        
        // Compacts after the loop, because it may have set cells to null.
        compact();

    }
        
    /**
     * Adds a new formula cell.
     */
    @Override
    public final void addFormulaCell(Workbook book, int sheetIndex, int row, int column, byte[] result, long f, byte flags, short index) {
        
        // An existing formula cell is updated in place, and its sheet is made current first. Any
        // other cell is replaced by a new formula cell.
        CellValue cell = getCell(column);
        if (cell.isFormula()) {
            book.setActiveIndex(sheetIndex);
            cell.setBytesValue(book, result, f, index);
        } else
            setCell(column, new FormulaCell(book, sheetIndex, row, column, result, f, flags, index));
            
    }

    /**
     * Adds a new string formula cell.
     */
    @Override
    public final void addStringFormulaCell(Workbook book, int sheetIndex, int row, int column, byte[] result, String f, byte flags, short index) {
        
        CellValue cell = getCell(column);
        if (cell.isFormula()) {
            book.setActiveIndex(sheetIndex);
            cell.setStringBytesValue(book, result, f, index);
        } else
            setCell(column, new FormulaCell(book, sheetIndex, row, column, result, f, flags, index));
            
    }
	
	/**
	 * The clone constructor and copyInto together give the copy this row's state.
	 */
	@Override
	public final Object clone() {
		CalcCellRow r = new CalcCellRow(this);
		copyInto(r);
		return r;
	} 
}
