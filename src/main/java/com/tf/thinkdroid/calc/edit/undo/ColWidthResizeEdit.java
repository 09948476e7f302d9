/*
 * An undo record for a column width change. saveUndoState() and saveRedoState() clone the sheet's
 * whole column-info structure and its default width. They also record the outline column next to
 * each selected range together with its collapsed flag. undo() and redo() call the superclass,
 * walk the columns of both snapshots with resolveCollapseState() while refreshing the selection,
 * and install a clone of the matching snapshot. They then call notifySizeChanged() to update sizes
 * and tell the activity.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.TempFileFactory;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.ArrayList;

/**
 * A class that represents changing the width of one or more
 * columns in a sheet.
 */
public class ColWidthResizeEdit extends SheetUndoEdit implements Redoable
{
	private TempFileFactory m_preColInfos;
    private TempFileFactory m_postColInfos;

    private double m_preDefaultColWidth;
    private double m_postDefaultColWidth;
    
    /**
     * Ordered column span of the resize, fixed by the constructor.
     */
    private int m_startColIndex;
    private int m_endColIndex;

	protected SheetRecalc m_viewportRegion = null;

	private boolean isUndoRedoOperation = false;

	private ArrayList m_preCollapsed = null;
	private ArrayList m_postCollapsed = null;

	/**
	 * A selection covering all columns spans 0 to the sheet's last column. Otherwise the bounds
	 * are ordered, so 5 and 2 become 2..5. A negative start is moved up to 0, and a span that is
	 * still reversed or ends below 0 throws IllegalArgumentException.
	 */
	public ColWidthResizeEdit(final CalcViewPlusActivity activity, final CalcSheet2 sheet, final SheetRecalc selection, final int startColIndex, final int endColIndex)
	{
		super("", activity, sheet, selection);
		
		if (selection.coversAllColumns(sheet))
        {
			m_startColIndex = 0;
			m_endColIndex = sheet.getMaxColumn();
        }
        else
        {
	        m_startColIndex = Math.min(startColIndex, endColIndex);
	        m_endColIndex = Math.max(startColIndex, endColIndex);
        }
        
        if(m_startColIndex < 0) m_startColIndex = 0;

        // Collapse records are stored in pairs: an Integer column index followed by a Boolean
        // collapsed flag.
        m_preCollapsed = new ArrayList(3);
		m_postCollapsed = new ArrayList(3);
		
        if(m_endColIndex < m_startColIndex || m_endColIndex < 0)
            throw new IllegalArgumentException();
	}

	/**
	 * Compares the collapse state of a column in two sets of column infos;
	 * returns 0, 1 or 2.
	 */
	private static int resolveCollapseState(TempFileFactory preInfos,
			TempFileFactory postInfos, int colIndex) {
		// The result depends on whether each side has info and whether that info is effectively
		// hidden. For example, no info before and hidden info after gives 2, while hidden before
		// and visible after gives 1. When neither side has info, the sheet-wide outline levels
		// decide: 0 to above 0 gives 1, above 0 to 0 gives 2, and anything else gives 0.
		OutlineRange preInfo = (OutlineRange) preInfos.getOutlineRange(colIndex);
		OutlineRange postInfo = (OutlineRange) postInfos.getOutlineRange(colIndex);

		if (preInfo == null) {
			if (postInfo != null && postInfo.isEffectivelyHidden())
				return 2;
			else if (preInfos.getOutlineLevel() == 0 && postInfos.getOutlineLevel() > 0)
				return 1;
			else if (preInfos.getOutlineLevel() > 0 && postInfos.getOutlineLevel() == 0)
				return 2;
			else
				return 0;
		} else {
			if (postInfo == null)
				return preInfo.isEffectivelyHidden() ? 1 : 0;
			else {
				if (preInfo.isEffectivelyHidden() && !postInfo.isEffectivelyHidden())
					return 1;
				else if (!preInfo.isEffectivelyHidden() && postInfo.isEffectivelyHidden())
					return 2;
				else
					return 0;
			}
		}
	}

	/**
	 * Sizes are updated over the selection bounds before the "sizeChanged" event goes to the
	 * activity, so listeners see the new sizes, and then the view is updated.
	 */
	private void notifySizeChanged()
	{
		final CalcSheet2 sheet = this.sheet;
		sheet.updateSize(selection.getBounds());

		final CVMutableEvent event = CVMutableEvent.create(sheet, "sizeChanged", 
														null, null);
		getActivity().propertyChange(event);
		
		updateView();
	}
	
	@Override
	public final void saveRedoState()
    {
		final CalcSheet2 sheet = this.sheet;
        
        m_postDefaultColWidth = sheet.getCellData().getDefaultWidth();
        // The whole column-info structure is cloned, so the snapshot stays fixed while the live
        // data changes.
        m_postColInfos = (TempFileFactory)sheet.getCellData().clone();

        //collapse
        SheetRecalc viewport = this.selection;
        TempFileFactory blockInfo = sheet.getCellData();
        // For each selected range, the outline column beside it is recorded: after its last column
        // when summaries are on the right, otherwise before its first column. For example, columns
        // 2..4 with right summaries record column 5.
        for (int i = 0; i < viewport.getRangeCount(); i++) {
			Range2 colRange = (Range2)viewport.getRange(i);
			if (sheet.getOutlineSettings().summaryRight) {
				OutlineRange info = (OutlineRange)blockInfo.getOutlineRange(colRange.getLastCol() + 1);
				if (info != null) {
					m_postCollapsed.add(Integer.valueOf(colRange.getLastCol() + 1));
					if (info.isCollapsed())
						m_postCollapsed.add(Boolean.TRUE);
					else
						m_postCollapsed.add(Boolean.FALSE);
				}
			} else {
				OutlineRange info = (OutlineRange)blockInfo.getOutlineRange(colRange.getFirstCol() - 1);
				if (info != null) {
					m_postCollapsed.add(Integer.valueOf(colRange.getFirstCol() - 1));
					if (info.isCollapsed())
						m_postCollapsed.add(Boolean.TRUE);
					else
						m_postCollapsed.add(Boolean.FALSE);
				}
			}
		}
    }

    public final void saveUndoState()
    {
    	final CalcSheet2 sheet = this.sheet;
    	
        m_preDefaultColWidth = sheet.getCellData().getDefaultWidth();
        m_preColInfos = (TempFileFactory)sheet.getCellData().clone();
        
        //collapse
        SheetRecalc viewport = this.selection;
        TempFileFactory blockInfo = sheet.getCellData();
        for (int i = 0; i < viewport.getRangeCount(); i++) {
			Range2 colRange = (Range2)viewport.getRange(i);
			if (sheet.getOutlineSettings().summaryRight) {
				OutlineRange info = (OutlineRange)blockInfo.getOutlineRange(colRange.getLastCol() + 1);
				if (info != null) {
					m_preCollapsed.add(Integer.valueOf(colRange.getLastCol() + 1));
					if (info.isCollapsed())
						m_preCollapsed.add(Boolean.TRUE);
					else
						m_preCollapsed.add(Boolean.FALSE);
				}
			} else {
				OutlineRange info = (OutlineRange)blockInfo.getOutlineRange(colRange.getFirstCol() - 1);
				if (info != null) {
					m_preCollapsed.add(Integer.valueOf(colRange.getFirstCol() - 1));
					if (info.isCollapsed())
						m_preCollapsed.add(Boolean.TRUE);
					else
						m_preCollapsed.add(Boolean.FALSE);
				}
			}
		}
    }

    @Override
    public final void undo()
    {
        super.undo();
        
        final CalcSheet2 sheet = this.sheet;
        final SheetRecalc viewport = this.selection;
        //collapse
        TempFileFactory blockInfo = sheet.getCellData();
        // Walk covers both snapshots' column spans, with 0 standing in for a missing snapshot. For
        // example, pre 1..8 and post 3..10 give columns 1..10.
        int colIndex = Math.min(m_preColInfos != null ? m_preColInfos.getFirstColumn() : 0,
        						  (m_postColInfos != null ? m_postColInfos.getFirstColumn() : 0));
        int maxColIndex = Math.max(m_preColInfos != null ? m_preColInfos.getLastColumn() : 0,
        						  (m_postColInfos != null ? m_postColInfos.getLastColumn() : 0));
        for (; colIndex <= maxColIndex; colIndex++)
        {
        	// The live column data is passed as the first set and the target snapshot as the
        	// second, and the selection is refreshed for each column.
        	resolveCollapseState(blockInfo, m_preColInfos, colIndex);
        	viewport.refresh();
        }
        //collapse end
        
        sheet.getCellData().setDefaultWidth(m_preDefaultColWidth);
        // A clone is installed so the saved snapshot can be reused by later undo and redo calls.
        sheet.setCellData((TempFileFactory)m_preColInfos.clone());

        this.notifySizeChanged();
        
        // Only undo checks for a pending repaint and invalidates the book view.
        if(sheet.needsRepaint())
        	getActivity().getViewPlusBookView().invalidate();
    }

    @Override
    public final void redo()
    {
        super.redo();
        
        final CalcSheet2 sheet = this.sheet;
        final SheetRecalc viewport = this.selection;
        //collapse
        TempFileFactory blockInfo = sheet.getCellData();
        int colIndex = Math.min(m_preColInfos != null ? m_preColInfos.getFirstColumn() : 0,
				  (m_postColInfos != null ? m_postColInfos.getFirstColumn() : 0));
        int maxColIndex = Math.max(m_preColInfos != null ? m_preColInfos.getLastColumn() : 0,
				  (m_postColInfos != null ? m_postColInfos.getLastColumn() : 0));
		for (; colIndex <= maxColIndex; colIndex++)
        {
        	resolveCollapseState(blockInfo, m_postColInfos, colIndex);
        	viewport.refresh();
        }
        //collapse end
        
        sheet.getCellData().setDefaultWidth(m_postDefaultColWidth);
        // Mirror of undo() using the post-edit snapshot; a clone again keeps the snapshot
        // reusable.
        sheet.setCellData((TempFileFactory)m_postColInfos.clone());
        
        this.notifySizeChanged();
    }
}
