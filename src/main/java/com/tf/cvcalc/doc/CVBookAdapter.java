/*
 * Pairs a sheet with the sheet data shown for it; the one-argument constructor leaves data null.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SheetData;

/** A sheet seen as a book of its own, with the sheet data it shows (null for none). */
public class CVBookAdapter {
	public final CVSheet sheet;
	public final SheetData data;

	public CVBookAdapter(CVSheet sheet, SheetData data) {
		this.sheet = sheet;
		this.data = data;
	}

	public CVBookAdapter(CVSheet sheet) {
		this(sheet, null);
	}
}
