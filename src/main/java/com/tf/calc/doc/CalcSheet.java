/*
 * A defined name that also records its position in the name list and whether it still belongs to a
 * sheet.
 */
package com.tf.calc.doc;

import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.Workbook;

/** A defined name of a calc document, at its place (index) in the name list. */
public final class CalcSheet extends DefinedName {
	/**
	 * Position in the name list, kept separately from the base name data.
	 */
	public int index;
	/** A name that belongs to no sheet any more. */
	public boolean detached;

	public CalcSheet(Workbook book, String name, byte[] data, int sheetIndex, short type, boolean isHidden) {
		super(book, name, data, sheetIndex, type, isHidden);
	}

	/** Names a future function ("_xlfn." dropped) as the function it stands for. */
	public void setFunctionName(String function) {
		// Replaces the stored name outright. The name data is left as it was.
		name = function;
	}
}
