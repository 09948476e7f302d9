/*
 * Works out the target range from the active cell and the size of the clipboard range. It builds
 * an undo edit over that area, and over the source too for a move on the same sheet. Inside
 * beginUpdate and endUpdate it then either enters the first text item of the system clipboard, or
 * copies cells with copyCells and recalculates. Afterwards it selects the pasted area and fires
 * the paste and cellContent events.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.formula.FormulaShifter;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.CalcClipboard;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.CalcAction;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Pastes at the active cell, as one undoable edit: the cells copied or cut last, with their formats
 * and with their formulas' relative references moved along; else the clipboard's text. Pasting cut
 * cells empties their place.
 */
public final class PasteAction extends CalcAction {
	public PasteAction(TFActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected void doIt(ActionArgs args) {
		CalcViewPlusActivity activity = getCalcActivity();
		ViewPlusBookView view = activity.getViewPlusBookView();
		CalcSheet2 sheet = view.getCalcSheetDocument();
		CalcClipboard clip = activity.clipboardManager.getClipboard();
		SheetRecalc selection = sheet.getSelection();
		int row = selection.getActiveRow(), col = selection.getActiveColumn();
		Range2 from = clip == null ? new Range2(row, col, row, col) : clip.getRange();
		// Example: a clip of 3 rows by 2 columns pasted at row 10, column 4 covers rows 10 to 12
		// and columns 4 to 5.
		Range2 to = new Range2(row, col, row + from.getRowCount() - 1, col + from.getColCount() - 1);
		boolean move = clip != null && clip.isCut();
		SheetRecalc changed = new SheetRecalc(NumberUtils.getSheetRef(sheet), to);
		// For a move within one sheet, the recorded area must also cover the source cells that the
		// move empties.
		if (move && clip.getSheet() == sheet) {
			changed.addRange(from.getFirstRow(), from.getFirstCol(), from.getLastRow(), from.getLastCol());
		}
		GeneralCEdit edit = new GeneralCEdit(activity, "Paste", sheet, changed);
		edit.buildEdits();
		// The undo state is taken before anything changes. The redo state is taken only after the
		// paste succeeds.
		edit.captureUndoState();
		view.beginUpdate();
		try {
			if (clip == null) {
				ClipboardManager system = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData data = system == null ? null : system.getPrimaryClip();
				if (data == null || data.getItemCount() == 0) {
					// An empty system clipboard ends the paste here. The finally block still
					// closes the update.
					return;
				}
				sheet.enterText(selection, String.valueOf(data.getItemAt(0).coerceToText(activity)), true, false, false, null);
			} else {
				// The calculator is prepared and run only after every cell is in place, so
				// formulas that refer to pasted cells see their new values.
				copyCells(clip.getSheet(), from, sheet, row, col, move);
				((CalcDocument) sheet.getBook()).getCalculator().prepare();
				((CalcDocument) sheet.getBook()).getCalculator().calculate();
			}
			edit.captureRedoState();
			view.postEdit(edit);
		} catch (Exception e) {
			// Any failure shows its message and skips the selection, the modified flag and the
			// events below.
			activity.showMessage(String.valueOf(e.getMessage()));
			return;
		} finally {
			view.endUpdate();
		}
		if (move) {
			// A cut pastes once: the clipboard is cleared after the move.
			clip.clear();
		}
		selection.selectArea(to);
		selection.setActiveCell(row, col);
		activity.setModified(true);
		fireEvent(this, "paste", null, changed);
		fireEvent(this, "cellContent", null, changed);
	}

	/** Copies the cells of a range to a cell and on, emptying the range first for a move. */
	static void copyCells(CVSheet source, Range2 from, CalcSheet2 target, int row, int col, boolean move) {
		int rows = from.getRowCount(), cols = from.getColCount();
		// All source cells and styles are read into these arrays before any target cell is
		// written. That way a source and target that overlap on one sheet still copy correctly,
		// and a move empties the source before the target is filled.
		CellValue[][] cells = new CellValue[rows][cols];
		short[][] styles = new short[rows][cols];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				int r = from.getFirstRow() + i, c = from.getFirstCol() + j;
				CellValue v = source.getCell(r, c);
				// Empty cells become null, which later clears the target cell. Other cells are
				// cloned for the target.
				cells[i][j] = v == null || v.isEmpty() ? null : (CellValue) v.clone();
				styles[i][j] = source.getCellStyleAt(r, c);
				if (move) {
					RowData data = source.getRowData(r);
					if (data != null) {
						data.setCell(c, null);
					}
					source.setCellStyleIndex(r, c, (short) 0);
				}
			}
		}
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				int r = row + i, c = col + j;
				CellValue v = cells[i][j];
				if (v instanceof FormulaCell) {
					byte[] code = ((FormulaCell) v).getBytes().clone();
					// Shifts references by the distance moved, in this order: source column,
					// source row, column delta, row delta. Example: a formula at B2 (column 1, row
					// 1) pasted at D5 (column 3, row 4) is moved by 2 columns and 3 rows.
					FormulaShifter.adjustFormula(target.getBook(), code, from.getFirstCol() + j, from.getFirstRow() + i,
							c - from.getFirstCol() - j, r - from.getFirstRow() - i, false);
					target.setCellData(r, c, code, 0L, (byte) 0, styles[i][j]);
				} else if (v != null) {
					target.getOrCreateRow(r).setCell(c, v);
				} else if (target.getRowData(r) != null) {
					target.getRowData(r).setCell(c, null);
				}
				// The style is set for every cell, cleared ones included, so formats travel with
				// the cells.
				target.setCellStyleIndex(r, c, styles[i][j]);
			}
		}
	}
}
