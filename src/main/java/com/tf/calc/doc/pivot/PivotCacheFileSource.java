/*
 * A cache source over a range. It is given either as an encoded reference or directly as a sheet
 * of this book; one of the two is always null, set by the constructor. getRenderedValue resolves
 * it to a sheet of the current book when it is internal. The range itself never changes.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.EncodedString;
import com.tf.spreadsheet.doc.Range2;

/**
 * A cache source that is a range of cells (DCONREF): on a sheet of this book, or in the file
 * the encoded reference names.
 */
public final class PivotCacheFileSource implements PivotFieldEntry {
	private final EncodedString reference;
	private final CVSheet sheet;
	private final Range2 range;
	private byte flag;

	public PivotCacheFileSource(EncodedString reference, Range2 range) {
		this.reference = reference;
		this.sheet = null;
		this.range = range;
	}

	public PivotCacheFileSource(CVSheet sheet, Range2 range) {
		this.reference = null;
		this.sheet = sheet;
		this.range = range;
	}

	/** The encoded path of the source; a sheet of this book is marked 2 (this workbook). */
	public final EncodedString getReference() {
		// A sheet-based source builds its reference from the sheet's current name.
		return reference != null ? reference : new EncodedString(sheet.getSheetName(), null, 2, -1);
	}

	public final boolean isInternal() {
		// Internal means no reference at all, or a reference whose first encoding is 2 or -1.
		return reference == null || reference.firstEncoding == 2 || reference.firstEncoding == -1;
	}

	/** The source's sheet in this book, or null for another file's. */
	public final CVSheet getRenderedValue(CalcDocument doc) {
		// A directly given sheet is returned as is. An external reference returns sheet, which is
		// null.
		if (sheet != null || !isInternal())
			return sheet;
		int index = doc.findSheetIndex(reference.text);
		// An internal reference is looked up by its text. A sheet that is not found gives null.
		return index < 0 ? null : doc.getSheetAt(index);
	}

	public final Range2 getRange() {
		return range;
	}

	public final void setFlag(byte b) {
		flag = b;
	}

	public final byte getFlag() {
		return flag;
	}

	/**
	 * Does nothing, since both the range and the sheet are fixed at construction.
	 */
	public final void refresh(CalcDocument doc) {
	}
}
