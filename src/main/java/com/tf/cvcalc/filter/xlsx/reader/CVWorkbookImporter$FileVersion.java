/*
 * Adds nothing to TagAction, and its constructor ignores the importer it is passed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/** The file version tag: nothing of it is kept. */
class CVWorkbookImporter$FileVersion extends TagAction {
	CVWorkbookImporter$FileVersion(CVWorkbookImporter importer) {
	}
}
