/*
 * Inherits the clamping of SheetEdit, so whole rows are recorded only up to the sheet's last
 * column.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;
import com.tf.spreadsheet.doc.Range2;

/**
 * A change of the cells of whole rows.
 */
public class RowsEdit extends SheetEdit {
	public RowsEdit(CalcSheet2 sheet, Range2 rows) {
		super(sheet, rows);
	}
}
