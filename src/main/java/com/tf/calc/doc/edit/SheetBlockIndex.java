package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RowData2;
import com.tf.spreadsheet.doc.RowIterator;

/**
 * A utility class that caches the cells of a range in blocks of 128 rows
 * for fast access.
 */
public final class SheetBlockIndex extends BlockIndexBase {
	private Range2 range;
	
	private int firstBlock;
	private RangeBlock[] blocks;
	
	/**
	 * Constructs a new block index.
	 * 
	 * @param sheet	the sheet from which to obtain the blocks.
	 * @param src	the range to cache.
	 */
	public SheetBlockIndex(CVSheet sheet, Range2 src) {
		this.range = src;
		
		int sheetStartRow = sheet.getFirstRow();
		int sheetEndRow = sheet.getLastRow();
		int rangeStartRow = src.getFirstRow();
		int rangeEndRow = src.getLastRow();
		
		// Blocks are built only when the range's rows overlap the sheet's rows. Otherwise blocks
		// stays null and getCell always returns null.
		if ((rangeEndRow >= sheetStartRow) && (rangeStartRow <= sheetEndRow)) {
			// Overlap ranges
			if ((sheetStartRow <= rangeStartRow) && (sheetEndRow >= rangeEndRow)) {
				sheetStartRow = rangeStartRow;
				sheetEndRow = rangeEndRow;
			} else if ((sheetStartRow > rangeStartRow) && (sheetEndRow < rangeEndRow)) {
				// the sheet's rows already lie inside the range
			} else if (sheetEndRow <= rangeEndRow) {
				sheetStartRow = rangeStartRow;
			} else {
				sheetEndRow = rangeEndRow;
			}

			if (sheetEndRow >= src.getFirstRow()) {
				// A block number is the row divided by 128: rows 100..300 give blocks 0..2 and an
				// array of three.
				firstBlock = (short)(sheetStartRow / 128);
				short lastBlock = (short)(sheetEndRow / 128);
				
				// array sized exactly, but some blocks may be null
				blocks = new RangeBlock[lastBlock - firstBlock + 1];

				// go through the sheet's blocks
				CellIterator bi = sheet.createCellIterator((byte)0x7E);
				for(int i = firstBlock; i <= lastBlock; ++i) {
					// the block's starting row
					int startRow = i * 128;
					
					// the rows of the range within the block
					RowIterator ii = sheet.getRowIterator(
						Math.max(startRow, src.getFirstRow()),					// startRow 
						src.getFirstCol(),				// startCol 
						Math.min(startRow + 128 - 1, src.getLastRow()), // endRow
						src.getLastCol());			// endCol
					// sir of -1 means the block has no rows. sic and eic start at their extremes,
					// so the min and max below collect the column span of the rows found.
					int sir = -1, sic = sheet.getMaxColumn(), eic = 0;
					if (ii.advance()) {
						sir = ii.getRowIndex();
						RowData2 row = ii.row;
						sic = Math.min(sic, row.getFirstColumn());
						eic = Math.max(-1, row.getLastColumn());
					}
					
					RangeBlock block;
					if (sir == -1) {
						block = null;
					} else {
						int eir = -1;
						while(ii.advance()) {
							eir = ii.getRowIndex();
							RowData2 row = ii.row;
							sic = Math.min(sic, row.getFirstColumn());
							eic = Math.max(eic, row.getLastColumn());
						}
						
						int sc = Math.max(src.getFirstCol(), sic);
						int ec = Math.min(src.getLastCol(), eic);
						// A block with a single row starts and ends on the same row.
						if (eir == -1)
							eir = sir;
						
						// a single column gets the lighter block
						block = sc != ec
							? new SparseBlockGrid(sheet, bi, startRow, sir, sc, eir, ec)
							: new SingleColumnBlock(sheet, bi, startRow, sir, eir, sc);
					}
					blocks[i - firstBlock] = block;
				}
	
				// trim if necessary
				if (blocks != null && blocks[blocks.length - 1] == null) {
					int i = blocks.length - 2;
					while(i >= 0 && blocks[i] == null)
						--i;
						
					if (i >= 0) {
						i = i + 1;
						RangeBlock[] nb = new RangeBlock[i];
						System.arraycopy(blocks, 0, nb, 0, nb.length);
						blocks = nb;
					} else
						blocks = null;
				}
			}
		}
	}
	
	/**
	 * Gets the cell at the specified row & col.
	 * 
	 * @param r					the row.
	 * @param c					the col.
	 * 
	 * @return	the cell at the specified row & col.
	 */
	public final CellValue getCell(int r, int c) {
		// Row 300 lies in block 2, at offset 44 within it.
		short blockIndex = (short)(r / 128);
		if (blocks == null ||
			(blockIndex < firstBlock || blockIndex > (blocks == null ? -1 : firstBlock + blocks.length - 1))
			|| blocks[blockIndex - firstBlock] == null)
			return null;
			
		return blocks[blockIndex - firstBlock].getCell(r - blockIndex * 128, c);
	}
}
