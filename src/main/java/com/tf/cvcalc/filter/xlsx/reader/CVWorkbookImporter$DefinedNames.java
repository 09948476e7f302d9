/*
 * Adds nothing to TagAction, and its constructor ignores the importer it is passed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/** A container tag; its children have their own actions. */
class CVWorkbookImporter$DefinedNames extends TagAction {
	CVWorkbookImporter$DefinedNames(CVWorkbookImporter importer) {
	}
}
