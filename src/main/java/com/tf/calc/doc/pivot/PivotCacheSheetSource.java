/*
 * A cache source that points into another file by the kind of built-in name. It never resolves to
 * a sheet or range here, and refresh does nothing.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;

/** A cache source that is a built-in name of a file (DCONBIN): formatCode is the name's kind. */
public final class PivotCacheSheetSource implements PivotFieldEntry {
	public int formatCode;
	public String fileName;
	/**
	 * Starts at 2, whereas the range source starts at 1.
	 */
	private byte flag = 2;

	public final CVSheet getRenderedValue(CalcDocument doc) {
		return null;
	}

	public final Range2 getRange() {
		return null;
	}

	public final void setFlag(byte b) {
		flag = b;
	}

	public final byte getFlag() {
		return flag;
	}

	public final void refresh(CalcDocument doc) {
	}
}
