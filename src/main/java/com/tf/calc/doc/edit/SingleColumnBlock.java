package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellValue;

/**
 * A range block for a single column.
 */
public final class SingleColumnBlock extends RangeBlock
{
	
	private short column;
	private CellValue[] cells;
	
	/**
	 * Offsets are relative to the block's first row; rows with no cell stay null.
	 */
	SingleColumnBlock(CVSheet sheet, CellIterator it, int trow, int sr, int er, int c) {
		firstIndex = (byte)(sr - trow);
		lastIndex = (byte)(er - trow);
		column = (short)c;
		cells = new CellValue[lastIndex - firstIndex + 1];
		
		CVSheet.initIterator(it, (byte)0x7E, sr, c, er, c);
		int startRow = trow + firstIndex;
		
		while(it.hasNext())
			cells[it.getRow() - startRow] = 
				(CellValue)it.next().clone();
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
		// Every column but the stored one gives null.
		if (!inRange(r) || c != column)
			return null;
			
		return cells[r - firstIndex];
	}
}
