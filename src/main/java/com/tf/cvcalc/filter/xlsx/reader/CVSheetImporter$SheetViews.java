/*
 * Adds nothing to TagAction, and its constructor ignores the importer it is passed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/** A container tag; each sheetView has its own action. */
class CVSheetImporter$SheetViews extends TagAction {
	CVSheetImporter$SheetViews(CVSheetImporter importer) {
	}
}
