/*
 * Groups the sheet changes caused by one command into a single undoable step. buildEdits runs
 * before the sheet changes; it captures row heights, column widths and, for each selected range,
 * an edit chosen by the range's extent. captureRedoState runs afterwards and forwards to the
 * children that can record a post-edit state. undo and redo first set the selection on the calc
 * engine and then replay the children. After that they reset each selected range in the engine,
 * recalculate and redraw the view.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.base.TFLog;
import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.Bounds2;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;

public class GeneralCEdit extends SheetCompoundUndoEdit implements Redoable {

    private boolean m_isUsedMergeAction = false;
    private boolean restoreSelection = true;

    /**
     * Complete constructor.
     * 
     * @param name
     *            The edit name.
     * @param sheet
     *            The sheet.
     * @param selection
     *            The selection.
     */
    public GeneralCEdit(CalcViewPlusActivity activity, String name, CalcSheet2 sheet,
            SheetRecalc selection) {
        this(activity, name, sheet, selection, false, true);
    }

    private GeneralCEdit(CalcViewPlusActivity activity, String name, com.tf.calc.doc.CalcSheet2 sheet,
            SheetRecalc selection, boolean useMergeAction, boolean restoreSelection) {
        super(name, activity, sheet, selection);
    }

    @Override
    public void captureRedoState() {
        // Only children implementing Redoable are told to record their post-edit state; the others
        // are left as they are.
        for (int i = 0; i < edits.size(); i++) {
            Object edit = edits.elementAt(i);
            if (edit instanceof Redoable) {
                ((Redoable) edit).captureRedoState();
            }
        }
    }

    /**
     * Add the edits that alter the sheet state.
     */
    public void buildEdits() {
        CalcViewPlusActivity activity1 = this.activity;
        CalcSheet2 sheet1 = (CalcSheet2)sheet;
        SheetRecalc sel = selection;
        // Row heights and column widths over the selection's top and bottom rows are saved first,
        // ahead of the per-range edits.
        RowHeightResizeEdit rowHeightEdit =
                new RowHeightResizeEdit(activity1, sheet1, sel, sel.getTopRow(sheet1), sel.getBottomRow());
        rowHeightEdit.saveUndoState();
        addEdit(rowHeightEdit);

        ColWidthResizeEdit colWidthEdit =
                new ColWidthResizeEdit(activity1, sheet1, sel, sel.getTopRow(sheet1), sel.getBottomRow());
        colWidthEdit.saveUndoState();
        addEdit(colWidthEdit);

        // Process the selection list to build the edits.
        //
        for (int i = 0; i < sel.getRangeCount(); i++) {
            Range2 selRange = sel.getRange(i);
            // A range is adjusted against the sheet before its extent is tested, so the tests
            // below see the adjusted bounds.
            if (selRange.needsAdjustment(sheet1)) {
                selRange.adjust(sheet1);
            }
            // The extent tests run whole sheet, then whole rows, then whole columns, and the first
            // match picks the edit; any other range gets a RangeEdit. ColsEdit alone saves its
            // state through executeColumnEdits, which also ends it.
            if (selRange.isEntireSheet((Bounds2) sheet1)) {
                SheetEdit allCellsEdit = new SheetEdit(sheet1, selRange);
                allCellsEdit.captureUndoState();
                addEdit(allCellsEdit);
            } else if (selRange.isEntireRows((Bounds2) sheet1)) {
                RowsEdit rowsEdit = new RowsEdit(sheet1, selRange);
                rowsEdit.captureUndoState();
                addEdit(rowsEdit);
            } else if (selRange.isEntireColumns((Bounds2) sheet1)) {
                ColsEdit colsEdit = new ColsEdit(sheet1, selRange);
				colsEdit.executeColumnEdits();
                addEdit(colsEdit);
            } else {
                RangeEdit rangeEdit = new RangeEdit(sheet1, selRange);
                rangeEdit.captureUndoState();
                addEdit(rangeEdit);

            }
        }
    }

    @Override
    public void undo() {
        // The engine selection is set before the children run. The sheet selection, engine ranges
        // and recalculation follow them; redo() repeats the same order.
        applySelection();
        super.undo();
        applyRangeEdits();
        refreshSheet();
    }

    @Override
    public void redo() {
        applySelection();
        super.redo();
        applyRangeEdits();
        refreshSheet();
    }

    /**
     * Reset the sheet selection at undo/redo time.
     */
    private void applySelection() {

        ((CalcSheet2) sheet).getCalcEngineFormula().setSelection(selection);
    }

    /**
     * Restores the selection and passes each selected range to the
     * calculation engine.
     */
    private void applyRangeEdits() {
        CalcSheet2 sheet = (CalcSheet2) this.sheet;

        // Works on a copy of the stored selection; the limit below is set on that copy before its
        // ranges are reset in the engine.
        SheetRecalc sel = selection.copy();
        if (restoreSelection) {
            sheet.setSelection(new SheetSelection(sel));
        }
        sheet.findNextRow(sel.getTopRow(sheet), sel.getBottomRow());

        sel.limit = NumberUtils.getLimit(sheet);

        for (int i = 0; i < sel.getRangeCount(); i++) {
            sheet.getCalcEngineFormula().resetRange(sheet, sel.getRange(i));
        }
    }

    /**
     * Recalculates the selection and redraws the view.
     */
    private void refreshSheet() {
        try {
            CalcSheet2 sheet = (CalcSheet2) this.sheet;
            // Recalculates the sheet's current selection, which applyRangeEdits has just set when
            // restoreSelection is true. A circular reference is only logged, and the view is
            // invalidated in either case.
            sheet.getCalcEngineFormula().recalculate(sheet.getSelection());
        } catch (CircularRefException re) {
            TFLog.error(TFLog.Category.CALC, re.getMessage(), re);
		}
        activity.getViewPlusBookView().invalidate();
    }
}
