/*
 * Base class for the cached blocks of a range; firstIndex and lastIndex are row offsets within a
 * block, and a lastIndex of -1 makes every row fall out of range.
 */
package com.tf.calc.doc.edit;

import com.tf.spreadsheet.doc.CellValue;

/**
 * superclass of RangeBlocks
 */
public abstract class RangeBlock {
	protected byte firstIndex;
	protected byte lastIndex;
	public abstract CellValue getCell(int r, int c);
		
	protected final boolean inRange(int index) {
		if (lastIndex == -1 || index < firstIndex || index > lastIndex)
			return false;
			
		return true;
	}
}
