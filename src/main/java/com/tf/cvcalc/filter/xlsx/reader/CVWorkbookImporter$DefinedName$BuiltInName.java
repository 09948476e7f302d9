/*
 * Strips the built-in prefix from a defined name.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/** The book's names of the built-in names, which the file writes with an "_xlnm." prefix. */
class CVWorkbookImporter$DefinedName$BuiltInName {
	CVWorkbookImporter$DefinedName$BuiltInName(CVWorkbookImporter$DefinedName name) {
	}

	String getValue(String name) {
		// The 6 is the prefix's length: "_xlnm.Print_Area" gives "Print_Area", and null or other
		// names come back unchanged.
		return name != null && name.startsWith("_xlnm.") ? name.substring(6) : name;
	}
}
