/*
 * Reuses the CVXlsxLoader read path but swaps in PartImporterFactory. The workbook, worksheet and
 * pivot parts then go to the editor's importers, while all other parts fall back to the base
 * factory.
 */
package com.tf.calc.filter.xlsx;

import com.tf.calc.filter.xlsx.reader.PartImporterFactory;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xlsx.CVXlsxLoader;
import com.tf.cvcalc.filter.xlsx.reader.CVPartImporterFactory;
import com.seltatec.io.BinaryInput;

/**
 * Reads an .xlsx file into the editor's CalcDocument, through the editor's part importers.
 */
public class XlsxLoader extends CVXlsxLoader {
	public XlsxLoader(CVBook book, BinaryInput in) {
		super(book, in);
	}

	protected CVPartImporterFactory createImporterFactory() {
		return new PartImporterFactory();
	}
}
