/*
 * Remembers the sheet, range and cut flag of the last copy, and puts the cells' text on the system
 * clipboard at the same time. getClipboard returns null until set is called and again after clear.
 * The getters and isFlag400 serve a later paste.
 */
package com.tf.thinkdroid.calc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.thinkdroid.calc.util.ClipLabels;

/**
 * The cells copied or cut last: their sheet and range. Their text also goes to the system
 * clipboard, cells joined by tabs and rows by new lines.
 */
public final class CalcClipboard {
	private final CalcViewerActivity activity;
	private CVSheet sheet;
	private Range2 range;
	private boolean cut;

	public CalcClipboard(CalcViewerActivity activity) {
		this.activity = activity;
	}

	/** This clipboard while it holds cells, else null. */
	public CalcClipboard getClipboard() {
		// Holding cells is judged by range alone, and clear resets it.
		return range == null ? null : this;
	}

	public CVSheet getSheet() {
		return sheet;
	}

	public Range2 getRange() {
		return range;
	}

	public boolean isCut() {
		return cut;
	}

	/** Whether the cells hold formulas, so that pasting them is more than pasting their text. */
	public boolean isFlag400() {
		// The range must be set before this is called. The scan covers every cell of the range and
		// stops at the first formula.
		for (int r = range.getFirstRow(); r <= range.getLastRow(); r++) {
			for (int c = range.getFirstCol(); c <= range.getLastCol(); c++) {
				CellValue v = sheet.getCell(r, c);
				if (v != null && v.isFormula()) {
					return true;
				}
			}
		}
		return false;
	}

	/** Takes the cells of the range; a cut moves them when they are pasted. */
	public void set(CVSheet sheet, Range2 range, boolean cut) {
		this.sheet = sheet;
		this.range = range.copy();
		this.cut = cut;
		StringBuilder text = new StringBuilder();
		// The text stops at the sheet's last used row and column. Example: rows 0 to 1000 on a
		// sheet whose last row is 20 give rows 0 to 20. The max keeps at least the first row when
		// the range starts past the data.
		int lastRow = Math.min(range.getLastRow(), Math.max(range.getFirstRow(), sheet.getLastRow()));
		int lastCol = Math.min(range.getLastCol(), Math.max(range.getFirstCol(), sheet.getLastColumn()));
		for (int r = range.getFirstRow(); r <= lastRow; r++) {
			for (int c = range.getFirstCol(); c <= lastCol; c++) {
				String value = sheet.getCellValue(r, c);
				// Tabs go only between cells and new lines only between rows, so the text has no
				// trailing separator.
				text.append(value == null ? "" : value).append(c < lastCol ? "\t" : "");
			}
			text.append(r < lastRow ? "\n" : "");
		}
		ClipboardManager system = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Without a clipboard service the cells are still held; only the system copy is skipped.
		if (system != null) {
			system.setPrimaryClip(ClipData.newPlainText(ClipLabels.get(), text));
		}
	}

	/** Forgets the cells, as after a cut is pasted. */
	public void clear() {
		sheet = null;
		range = null;
		cut = false;
	}
}
