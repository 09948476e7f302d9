package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.util.RangeUtils;

/**
 * Undoable edit for a range that spans whole columns.
 */
public class ColsEdit extends CalcCompoundEdit implements Redoable {

  private CalcSheet2 m_sheet;
  private Range2 m_range;

  private com.tf.cvcalc.doc.ArrayFormulaList m_afm = null;
  private Range2[] m_preMergedRanges = null;
  private Range2[] m_postMergedRanges = null;

  ColsEdit(CalcSheet2 sheet, Range2 range) {
    super();
    m_sheet = sheet;
    m_range = range;
  }

  /**
   * Run after the change, once executeColumnEdits has filled the edits; every child is cast to
   * ColEdit.
   */
  @Override
  public final void captureRedoState() {
    for (int col = 0; col < edits.size(); col++)
      ((ColEdit) edits.elementAt(col)).captureRedoState();
    m_postMergedRanges = m_sheet.getMergedRanges().getRangesWithin(m_range);
  }

  /**
   * Adds one ColEdit per column, first to last inclusive, each holding its pre-edit state, then
   * calls i(). Merged ranges and annotations inside the range are then snapshotted. Run once,
   * before the sheet is changed.
   */
  public final void executeColumnEdits() {
    // Loop through each column and add it to the compound edit
    for (int col = m_range.getFirstCol(); col <= m_range.getLastCol(); col++) {
      ColEdit colEdit = new ColEdit(m_sheet, col);
      colEdit.saveUndoState();
      addEdit(colEdit);
    }

    end(); // no new edits should be added

    // Save Merged Range state
    m_preMergedRanges = m_sheet.getMergedRanges().getRangesWithin(m_range);

    // Get the formulas in case they change...
    m_afm = m_sheet.getAnnotations().collect(m_range);
  }

  @Override
  public final void undo() {
    // Merged ranges in the range are cleared before the saved set is added, so ranges made by the
    // edit do not remain beside the restored ones.
    super.undo();

    // Remove Merged Ranges in the range
    m_sheet.getMergedRanges().removeRangesWithin(m_range);

    // Restore saved Merged Ranges, if any
    m_sheet.getMergedRanges().addRanges(RangeUtils.toList(m_preMergedRanges));

    // restore shared formula
    m_sheet.getAnnotations().addAll(m_afm);
  }

  @Override
  public final void redo() {
    // Same replacement, using the set recorded by captureRedoState.
    super.redo();

    // Remove Merged Ranges in the range
    m_sheet.getMergedRanges().removeRangesWithin(m_range);

    // Restore saved Merged Ranges, if any
    m_sheet.getMergedRanges().addRanges(RangeUtils.toList(m_postMergedRanges));

    m_sheet.getAnnotations().removeAll(m_afm);
  }
}
