/*
 * Picks an importer by relationship type. Five types get the editor's own classes, each built with
 * only the arguments it needs, and every other type goes to CVPartImporterFactory.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVPartImporterFactory;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxConstants;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;

/**
 * The editor's part importers: its workbook and worksheet importers, which also read pivot caches,
 * pivot tables and macros, and the pivot parts; the other parts as the viewer reads them.
 */
public class PartImporterFactory extends CVPartImporterFactory {
	public XMLPartImporter createImporter(String type, Workbook book, XMLPartImporter parent, PartSource ps,
			String name, BinaryInput bin, SheetData sheet) throws PartNotFoundException {
		// Types are matched as exact strings. A null type throws here, before the base factory is
		// reached.
		if (type.equals(XlsxConstants.TYPE_OFFICEDOCUMENT)) {
			return new WorkbookImporter(book, parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_WORKSHEET)) {
			// The worksheet importer is given neither the sheet nor the workbook.
			// WorksheetImporter2 gets its WorkbookImporter later, through setWorkbookImporter.
			return new WorksheetImporter2(parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_PIVOTTABLE)) {
			// Only the pivot table importer takes the sheet argument: the sheet whose
			// relationships named the table.
			return new PivotTableDefinitionImporter(parent, ps, name, bin, sheet);
		} else if (type.equals(XlsxConstants.TYPE_PIVOTCACHEDEFINITION)) {
			return new PivotCacheDefinitionImporter(book, parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_PIVOTCACHERECORDS)) {
			return new PivotCacheRecordsImporter(parent, ps, name, bin);
		}
		// Unmatched types, including the connections part, are built exactly as the base factory
		// builds them.
		return super.createImporter(type, book, parent, ps, name, bin, sheet);
	}
}
