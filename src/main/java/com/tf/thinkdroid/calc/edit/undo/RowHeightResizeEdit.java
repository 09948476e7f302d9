/*
 * Callers take the before state with saveUndoState, change the rows, then take the after state
 * with captureRedoState. Undo and redo write one of the two maps back through apply, which fires a
 * sizeChanged event and refreshes the view. Only rows from startRow up to the sheet's last row are
 * walked.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A change of the heights of rows, hiding them included: the heights and flags of the rows that
 * have their own, before and after the change.
 */
public class RowHeightResizeEdit extends SheetUndoEdit {
	private final int startRow;
	private final int endRow;
	private Map<Integer, short[]> before;
	private Map<Integer, short[]> after;

	public RowHeightResizeEdit(CalcViewPlusActivity activity, CalcSheet2 sheet, SheetRecalc selection, int startRow, int endRow) {
		super("", activity, sheet, selection);
		// The bounds are put in order and the start is kept at 0 or more, so rows 9 and 3 give 3
		// to 9.
		this.startRow = Math.max(0, Math.min(startRow, endRow));
		this.endRow = Math.max(startRow, endRow);
	}

	private Map<Integer, short[]> capture() {
		Map<Integer, short[]> rows = new HashMap<Integer, short[]>();
		for (int r = startRow, last = Math.min(endRow, sheet.getLastRow()); r <= last; r++) {
			RowData data = sheet.getRowData(r);
			if (data != null) {
				// Each entry holds the height at index 0 and the row flags at index 1.
				rows.put(r, new short[] { data.getRowHeight(), data.rowFlags });
			}
		}
		return rows;
	}

	private void apply(Map<Integer, short[]> rows) {
		for (int r = startRow, last = Math.min(endRow, sheet.getLastRow()); r <= last; r++) {
			short[] state = rows.get(r);
			RowData data = sheet.getRowData(r);
			if (state != null) {
				data = sheet.getOrCreateRow(r);
				// The flags are written before setRowHeight, so isCustomHeight() is asked after
				// them.
				data.rowFlags = state[1];
				data.setRowHeight(state[0], data.isCustomHeight());
			} else if (data != null) {
				data.setHidden(false);
				data.setRowHeight(sheet.getBaseRowHeight(), false);
			}
		}
		activity.propertyChange(CVMutableEvent.create(sheet, "sizeChanged", null, null));
		updateView();
	}

	@Override
	public void saveUndoState() {
		before = capture();
	}

	@Override
	public void saveRedoState() {
		after = capture();
	}

	@Override
	public void undo() {
		super.undo();
		apply(before);
	}

	@Override
	public void redo() {
		super.redo();
		apply(after);
	}
}
