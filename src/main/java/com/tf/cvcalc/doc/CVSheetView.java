/*
 * The selection model of a CV sheet, built over that sheet.
 */
package com.tf.cvcalc.doc;

/** The view model of a CV sheet. */
public class CVSheetView extends SheetSelectionModel {
	public CVSheetView(CVSheet sheet) {
		super(sheet);
	}
}
