package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBookAdapter;

/**
 * Book adapter that keeps the calc sheet it was created for.
 */
public final class CalcBookAdapter extends CVBookAdapter {
	/**
	 * Holds the sheet passed to the constructor, under the name book.
	 */
	final CalcSheet2 book;
	
	CalcBookAdapter(CalcSheet2 sheet) {
		super(sheet, sheet.getSheetData());
		this.book = sheet;
	}

	/**
	 * The byte argument only selects this overload; the base gets no sheet data.
	 */
	CalcBookAdapter(CalcSheet2 sheet, byte dummy) {
		super(sheet);
		this.book = sheet;
	}
}
