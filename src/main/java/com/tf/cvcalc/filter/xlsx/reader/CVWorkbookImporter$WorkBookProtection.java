/*
 * Copies the workbook's structure lock from the lockStructure attribute.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.CVBook;

import org.xml.sax.Attributes;

/** A workbook whose structure is locked. */
class CVWorkbookImporter$WorkBookProtection extends TagAction {
	final CVWorkbookImporter importer;

	CVWorkbookImporter$WorkBookProtection(CVWorkbookImporter importer) {
		this.importer = importer;
	}

	public void start(String name, Attributes attr) {
		// Only a CVBook holds the flag, and any other Workbook ignores the tag.
		if (importer.book instanceof CVBook) {
			((CVBook) importer.book).protectedWorkbook = XlsxReadUtil.isTrue(attr.getValue("lockStructure"));
		}
	}
}
