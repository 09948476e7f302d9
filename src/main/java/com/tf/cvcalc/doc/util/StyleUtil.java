/*
 * Applies a set of format changes to the sheet's selection. set, or setNumberFormat, only stores
 * the wanted changes; apply then clones each selected cell's format, changes only the flagged
 * parts, registers the result with the book and points the cell at the returned index. Nothing
 * changes on the sheet until apply is called, and the stored changes stay in place for later apply
 * calls.
 */
package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * Changes the format of the selected cells. Each change comes as a flag (apply it or not) and a
 * value: a built-in number format, a number format code, a font index, a horizontal alignment,
 * wrap text, locked, formula hidden, and merged.
 */
public final class StyleUtil {
	private final CVSheet sheet;
	/**
	 * Each do flag says whether its value below is applied; a value whose flag is off is left as
	 * the cell has it.
	 */
	private boolean doNumber, doCode, doFont, doAlign, doWrap, doLock, doHide, doMerge;
	private byte number, align;
	private String code;
	private short font;
	private boolean wrap, lock, hide, merge;

	public StyleUtil(CVSheet sheet) {
		this.sheet = sheet;
	}

	public void set(boolean doNumber, byte number, boolean doCode, String code, boolean doFont, int font,
			boolean doAlign, byte align, boolean doWrap, boolean wrap, boolean doLock, boolean lock, boolean doHide,
			boolean hide, boolean doMerge, boolean merge, boolean unused) {
		this.doNumber = doNumber;
		this.number = number;
		this.doCode = doCode;
		this.code = code;
		this.doFont = doFont;
		// Narrowed to short, so a font index above 32767 wraps.
		this.font = (short) font;
		this.doAlign = doAlign;
		this.align = align;
		this.doWrap = doWrap;
		this.wrap = wrap;
		this.doLock = doLock;
		this.lock = lock;
		this.doHide = doHide;
		this.hide = hide;
		this.doMerge = doMerge;
		this.merge = merge;
	}

	/** A built-in number format; a currency format (57) also sets its code. */
	public void setNumberFormat(boolean doNumber, byte number, boolean doCode, byte unused, boolean currency,
			byte unused2) {
		set(doNumber, number, currency, currency ? "\"$\"#,##0.00" : null, false, 0, false, (byte) 0, false, false,
				false, false, false, false, false, false, false);
	}

	/** Applies the changes to every cell of the sheet's selection. */
	public void apply() {
		Workbook book = sheet.getWorkbook();
		SheetRecalc sel = sheet.getSelection();
		for (int i = 0; i < sel.getRangeCount(); i++) {
			Range2 r = sel.getRange(i);
			for (int row = r.firstRow; row <= r.lastRow; row++)
				for (int col = r.firstCol; col <= r.lastCol; col++) {
					// Changes are made on a clone, not on the format object the sheet returned.
					CellFormat f = (CellFormat) sheet.getCellFormat(row, col).clone();
					if (doNumber)
						f.numberFormatIndex = number;
					// Runs after the built-in number, so a format code wins when both are flagged.
					if (doCode && code != null)
						f.numberFormatIndex = book.numberFormats.getIndex(code);
					if (doFont)
						f.fontIndex = font;
					if (doAlign)
						f.setData(f.getData() & ~7 | align & 7);
					if (doWrap)
						f.setWrapText(wrap);
					if (doLock)
						f.setLocked(lock);
					if (doHide)
						f.setData(hide ? f.getData() | 0x20000000L : f.getData() & ~0x20000000L);
					if (doMerge)
						f.setMerged(merge);
					// The index returned by register is narrowed to short before it is stored for
					// the cell.
					sheet.setCellStyleIndex(row, col, (short) book.cellFormats.register(f));
				}
		}
	}
}
