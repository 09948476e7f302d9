/*
 * An undo record for a single column: its outline info and its cells. saveUndoState() before a
 * change and captureRedoState() after it each record a cloned OutlineRange, the column's first and
 * last occupied rows, and a SheetBlockIndex over those rows. undo() and redo() restore the column
 * info from one snapshot. They then clear rows outside that snapshot's row bounds where the other
 * snapshot held cells, and rewrite the rows inside the bounds from cloned cell values.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcCellRow;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.edit.SheetBlockIndex;
import com.tf.cvcalc.doc.TempFileFactory;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit that restores the info and the cells of one column.
 */
class ColEdit extends AbstractUndoableEdit implements Redoable
{

	/**
	 * Column this edit covers, fixed at construction.
	 */
	private int m_colIndex = -1;

    private OutlineRange m_preColInfo = null;
    private OutlineRange m_postColInfo = null;

    /**
     * Occupied row bounds before and after the edit; -1 until captured.
     */
    private int m_preFirstRowIndex = -1;
    private int m_preLastRowIndex = -1;
    private int m_postFirstRowIndex = -1;
    private int m_postLastRowIndex = -1;

    /**
     * Cell snapshots over the occupied rows; each stays null if that capture found no rows.
     */
    private SheetBlockIndex preColCells;
    private SheetBlockIndex postColCells;

	private CalcSheet2 m_sheet = null;

	ColEdit(CalcSheet2 sheet, int colIndex)
	{
		super();

		m_sheet = sheet;
		m_colIndex = colIndex;
	}

	/**
	 * Clears this column's cell in each row from fromRowIndex to toRowIndex where the given
	 * snapshot holds a cell. Empty, out-of-sheet or null-snapshot requests do nothing.
	 */
	private final void clearColumnCells(int fromRowIndex, int toRowIndex, SheetBlockIndex blocks)
	{
		if(fromRowIndex > toRowIndex) return;
        if(fromRowIndex < 0 || toRowIndex > m_sheet.getMaxRow()) return;
        if(blocks == null) return;
        
        for (int r = fromRowIndex; r <= toRowIndex; r++)
        {
        	final CellValue cellValue = blocks.getCell(r, m_colIndex);
			if (cellValue == null)
				continue;

			// Rows missing from the sheet have nothing to clear.
			CalcCellRow row = (CalcCellRow)m_sheet.getRowData(r);
            if (null == row)
				continue;
            
            row.setCell(m_colIndex, null);
            // A row left with no cells is removed from the sheet rather than kept empty.
            if (!row.hasCells())
            	m_sheet.setRowData(r, null);
        }
        
	}

	@Override
	public final void captureRedoState()
    {
		OutlineRange blockInfo = m_sheet.getCellData().getOutlineRange(m_colIndex);
		m_postColInfo = (null == blockInfo ? null : (OutlineRange)blockInfo.clone());

		m_postFirstRowIndex = this.m_sheet.getFirstRowIndex(m_colIndex);
		m_postLastRowIndex  = this.m_sheet.getLastRowIndex(m_colIndex);

		// Keep the column's cells only if it has any
		if (m_postLastRowIndex - m_postFirstRowIndex + 1 > 0)
		{
			SheetBlockIndex cells = new SheetBlockIndex(m_sheet, new Range2(m_postFirstRowIndex, m_colIndex, m_postLastRowIndex, m_colIndex));
			this.postColCells = cells;
		}
		
    }

	public final void saveUndoState()
    {
		OutlineRange blockInfo = m_sheet.getCellData().getOutlineRange(m_colIndex);
		m_preColInfo = (null == blockInfo ? null : (OutlineRange)blockInfo.clone());

		m_preFirstRowIndex = this.m_sheet.getFirstRowIndex(m_colIndex);
		m_preLastRowIndex  = this.m_sheet.getLastRowIndex(m_colIndex);
		// Keep the column's cells only if it has any
		if (m_preLastRowIndex - m_preFirstRowIndex + 1 > 0)
		{
			SheetBlockIndex cells = new SheetBlockIndex(m_sheet, new Range2(m_preFirstRowIndex, m_colIndex, m_preLastRowIndex, m_colIndex));
			this.preColCells = cells;
		}
    }
    
	@Override
	public final void undo()
    {
		TempFileFactory blockInfo = m_sheet.getCellData();
		// No info before the edit means any info the column now has is removed.
		if (null == m_preColInfo)
		{
			if (null != blockInfo.getOutlineRange(this.m_colIndex))
				blockInfo.removeColInfo(this.m_colIndex);
		}
		else
		{
			// A column without info first gets a fresh OutlineRange at the sheet's outline level,
			// then the saved clone is put over it.
			if (null == blockInfo.getOutlineRange(this.m_colIndex))
				blockInfo.putColInfo(new OutlineRange(this.m_colIndex, this.m_colIndex, 
							m_sheet.getCellData().getOutlineLevel(), 
							(short)0));

			blockInfo.putColInfo((OutlineRange)m_preColInfo.clone());
		}
		
		// Rows above and below the pre-edit bounds that the post-edit snapshot filled are cleared.
		// For example, with pre rows 3..7, rows 0..2 and 8..max are cleared where the post
		// snapshot had cells.
		clearColumnCells(0, m_preFirstRowIndex - 1, postColCells);
        clearColumnCells(m_preLastRowIndex + 1, m_sheet.getMaxRow(), postColCells);
        
        // An empty pre-edit snapshot means the column had no cells, so clearing is all that is
        // needed.
        if (preColCells == null)
        	return;
        
		int i = m_preFirstRowIndex;
	 	for (; i <= m_preLastRowIndex ; i++)
	 	{
	 		CellValue cellValue = preColCells.getCell(i, this.m_colIndex);
	 		if (cellValue != null)
	 		{
	 			// Values are cloned so the snapshot stays intact for further undo and redo cycles.
	 			m_sheet.getOrCreateRow(i).setCell(this.m_colIndex, (CellValue)cellValue.clone());
	 		}
	 		else if (m_sheet.getRowData(i) != null)
	 			((CalcCellRow) m_sheet.getRowData(i)).setCell(this.m_colIndex, null);
	 	}

    }

    @Override
    public final void redo()
    {
    	TempFileFactory blockInfo = m_sheet.getCellData();
		if (null == m_postColInfo)
		{
			if (null != blockInfo.getOutlineRange(this.m_colIndex))
				blockInfo.removeColInfo(this.m_colIndex);
		}
		else
		{
			if (null == blockInfo.getOutlineRange(this.m_colIndex))
				blockInfo.putColInfo(new OutlineRange(this.m_colIndex, this.m_colIndex, 
							m_sheet.getCellData().getOutlineLevel(), 
							(short)0));
			
			blockInfo.putColInfo((OutlineRange)m_postColInfo.clone());

		}

		// Mirror of undo(): cells from the pre-edit snapshot outside the post-edit bounds are
		// cleared, then the post-edit rows are rewritten.
		clearColumnCells(0, m_postFirstRowIndex - 1, preColCells);
        clearColumnCells(m_postLastRowIndex + 1, m_sheet.getMaxRow(), preColCells);

        // An empty post-edit snapshot ends redo after clearing, as undo() does with its snapshot.
        if (postColCells == null)
        	return;
        
		int i = m_postFirstRowIndex;
		for (; i <= m_postLastRowIndex ; i++)
		{
			CellValue cellValue = postColCells.getCell(i, this.m_colIndex);
			if (cellValue != null)
			{
				m_sheet.getOrCreateRow(i).setCell(this.m_colIndex, (CellValue)cellValue.clone());
			}
			else if (m_sheet.getRowData(i) != null)
				((CalcCellRow) m_sheet.getRowData(i)).setCell(this.m_colIndex, null);
		}
    }
}
