package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellValue;

/**
 * A block grid representing a sparse selection of cells within a single block.
 */
final class SparseBlockGrid extends RangeBlock {
	private short firstColumn;
	private short lastColumn;
	private CellValue[][] cells;
		
	SparseBlockGrid(CVSheet sheet, CellIterator it, int trow, int sr, int sc, int er, int ec) {
		// Offsets are relative to the block's first row trow, so they fit in a byte.
		firstIndex = (byte)(sr - trow);
		lastIndex = (byte)(er - trow);
		firstColumn = (short)sc;
		lastColumn = (short)ec;
		
		// Row arrays are created only for rows that have cells; the others stay null.
		cells = new CellValue[lastIndex - firstIndex + 1][];
		
		CVSheet.initIterator(it, (byte)0x7E, sr, sc, er, ec);
		int startRow = trow + firstIndex;
		
		// aggregate the cells as big as needed
		while(it.hasNext()) {
			if (cells[it.getRow() - startRow] == null)
				cells[it.getRow() - startRow] = new CellValue[lastColumn - firstColumn + 1];
				
			// Stores clones of the values, not the sheet's own objects.
			cells[it.getRow() - startRow][it.getColumn() - firstColumn] = 
				(CellValue)it.next().clone();
		}
	}
	
	/**
	 * Gets the cell at the specified row & col within range.
	 * 
	 * @param r					the row.
	 * @param c					the col.
	 * 
	 * @return	the cell at the specified row & col, null if out of range.
	 */
	@Override
	public final CellValue getCell(int r, int c) {
		// Returns null outside the rows and columns, and for rows with no cells.
		if (!inRange(r) || c < firstColumn || c > lastColumn || cells[r - firstIndex] == null)
			return null;
			
		return cells[r - firstIndex][c - firstColumn];
	}
}
