/*
 * One constructor records a cell range at once and closes itself. The other starts empty and posts
 * itself to the history when it is ended. Undo and redo state calls pass through to the range edit
 * and do nothing in the drawing form.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.SheetDrawingModel;
import com.tf.spreadsheet.doc.Range2;

import javax.swing.undo.CompoundEdit;

/**
 * A change of the cells of a range of a sheet as far as the sheet uses them, such as of whole
 * sheets or whole rows.
 */
public class SheetEdit extends CompoundEdit implements Redoable {
	private final RangeEdit cells;
	private final UndoManager history;

	public SheetEdit(CalcSheet2 sheet, Range2 range) {
		Range2 used = range.copy();
		// Clamps to the used area but never below the first cell. Example: rows 0 to the sheet's
		// maximum, with a last used row of 30, become rows 0 to 30.
		used.setLastRow(Math.max(used.getFirstRow(), Math.min(used.getLastRow(), sheet.getLastRow())));
		used.setLastCol(Math.max(used.getFirstCol(), Math.min(used.getLastCol(), sheet.getLastColumn())));
		cells = new RangeEdit(sheet, used);
		history = null;
		addEdit(cells);
		// end() runs here while history is null, so this edit is not posted.
		end();
	}

	/** A change of the drawing model, which records it until its end, when it goes to the history. */
	public SheetEdit(SheetDrawingModel model, UndoManager history) {
		cells = null;
		this.history = history;
	}

	@Override
	public void end() {
		super.end();
		if (history != null) {
			history.postEdit(this);
		}
	}

	public void captureUndoState() {
		if (cells != null) {
			cells.captureUndoState();
		}
	}

	@Override
	public void captureRedoState() {
		if (cells != null) {
			cells.captureRedoState();
		}
	}
}
