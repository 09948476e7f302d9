package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVSheetView;

/**
 * A sheet view for a calc sheet.
 * 
 * @see	   com.tf.calc.doc.CalcSheet
 */

public final class CalcSheetView extends CVSheetView {
	/**
	 * Adds nothing to the base view; it only gives calc sheets their own view type.
	 */
	public CalcSheetView(CVSheet s) {
		super(s);
	}
}
