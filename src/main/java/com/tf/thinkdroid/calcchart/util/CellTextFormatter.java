/*
 * Keeps the cell given to setCell and turns it into display text when format is called. Text
 * values and number values go through the workbook's format table with the pattern of formatId;
 * numbers also pass the book's date system. Any other value uses its own characters. The sheet
 * argument is not kept.
 */
package com.tf.thinkdroid.calcchart.util;

import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;

/** The text a cell shows, with its number format and without the format's layout marks. */
public final class CellTextFormatter {
	private Workbook book;
	private CellValue value;
	private short formatId;

	public void setCell(Workbook book, SheetData sheet, CellValue value, short formatId) {
		this.book = book;
		this.value = value;
		this.formatId = formatId;
	}

	/** The shown text, or null for an empty cell. */
	public String format() {
		if (value == null || value.isEmpty())
			return null;
		String pattern = book.numberFormats.getFormat(formatId).pattern;
		char[] c;
		if (value.isText())
			c = book.formatTable.format(pattern, value.getText(book));
		else if (value.isNumber())
			c = book.formatTable.format(pattern, value.getNumber(), book.getCalcState().getDateSystem());
		else
			c = value.getChars(book);
		// Worked trace: for 'a', 0xFFFF, '_', ')', 'b' the mark is at i=1, '_' adds 2 and the
		// loop's step skips the third char, leaving "ab". A 'c' mark drops four chars, and any
		// other follower drops two.
		StringBuilder sb = new StringBuilder();
		// a 0xFFFF mark is followed by '_' or '*' and one char, or 'c' and two
		for (int i = 0; i < c.length; i++)
			if (c[i] == 0xFFFF)
				i += c[i + 1] == 'c' ? 3 : c[i + 1] == '_' || c[i + 1] == '*' ? 2 : 1;
			else
				sb.append(c[i]);
		return sb.toString();
	}
}
