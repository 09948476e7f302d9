/*
 * Adds one sheet importer to the workbook importer's list for each sheet tag, in the order the
 * tags appear.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;

/** A sheet of the workbook: its importer, named and shown as the tag says, in tab order. */
class CVWorkbookImporter$Sheet extends TagAction {
	final CVWorkbookImporter importer;

	CVWorkbookImporter$Sheet(CVWorkbookImporter importer) {
		this.importer = importer;
	}

	public void start(String name, Attributes attr) {
		CVSheetImporter sheet = importer.createWorksheetImporter(importer.book, attr);
		// A null from the factory is replaced by a plain CVSheetImporter, so the list and the
		// indexes stay aligned.
		if (sheet == null) {
			sheet = new CVSheetImporter();
		}
		sheet.setSheetName(attr.getValue("name"));
		// The index is the number of sheets already added, so the third sheet tag gets 2.
		sheet.setSheetIndex(importer.sheets.size());
		String state = attr.getValue("state");
		// Without a state both flags stay false.
		sheet.setHidden("hidden".equals(state));
		sheet.setVeryHidden("veryHidden".equals(state));
		importer.sheets.add(sheet);
	}
}
