/*
 * Maps the type of a relationship to the importer of the part it leads to. Each branch passes on
 * the parent importer, the part source, the part name and the input; only some importers also take
 * the book or the sheet. Chart, comment and VML drawing parts get a plain XMLPartImporter, and any
 * other type gives null, so callers must expect no importer.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvcalc.doc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.PartSource;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;
import com.seltatec.io.BinaryInput;

/**
 * Makes the importer of a part by the type of the relationship that leads to it; null for parts
 * the viewer does not read.
 */
public class CVPartImporterFactory {
	public XMLPartImporter createImporter(String type, Workbook book, XMLPartImporter parent, PartSource ps,
			String name, BinaryInput bin, SheetData sheet) throws PartNotFoundException {
		// equals is called on type, so type must not be null.
		if (type.equals(XlsxConstants.TYPE_OFFICEDOCUMENT)) {
			return new CVWorkbookImporter(book, parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_WORKSHEET)) {
			return new CVWorksheetImporter2(parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_STYLES)) {
			return new StyleImporter2(book, parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_SHAREDSTRINGS)) {
			return new CVSharedStringsPartImporter(parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_THEME)) {
			return new CVThemeImporter(parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_EXTERNALLINK)) {
			return new ExternalReferenceImporter(book, parent, ps, name, bin);
		} else if (type.equals(XlsxConstants.TYPE_SPREADSHEETDRAWING)) {
			// Only the drawing importer is given the sheet.
			return new DrawingMLSpreadsheetImporter(parent, ps, name, bin, sheet);
		} else if (type.equals(XlsxConstants.TYPE_CHART) || type.equals(XlsxConstants.TYPE_COMMENTS)
				|| type.equals(XlsxConstants.TYPE_VMLDRAWING)) {
			// read by the tag actions that the importer of the drawing or sheet gives it
			return new XMLPartImporter(parent, ps, name, bin);
		}
		return null;
	}
}
