/*
 * Adds nothing to TagAction, and its constructor ignores the importer it is passed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/** A container tag; its children have their own actions. */
class CVWorkbookImporter$BookViews extends TagAction {
	CVWorkbookImporter$BookViews(CVWorkbookImporter importer) {
	}
}
