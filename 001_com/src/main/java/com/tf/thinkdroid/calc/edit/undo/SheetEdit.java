package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.Range2;

import javax.swing.undo.CompoundEdit;

/**
 * A change of the cells of a range of a sheet as far as the sheet uses them, such as of whole
 * sheets or whole rows.
 */
public class SheetEdit extends CompoundEdit implements Redoable {
	private final RangeEdit cells;

	public SheetEdit(CalcSheet2 sheet, Range2 range) {
		Range2 used = range.copy();
		used.setLastRow(Math.max(used.getFirstRow(), Math.min(used.getLastRow(), sheet.getLastRow())));
		used.setLastCol(Math.max(used.getFirstCol(), Math.min(used.getLastCol(), sheet.getLastColumn())));
		cells = new RangeEdit(sheet, used);
		addEdit(cells);
		end();
	}

	public void captureUndoState() {
		cells.captureUndoState();
	}

	@Override
	public void captureRedoState() {
		cells.captureRedoState();
	}
}
