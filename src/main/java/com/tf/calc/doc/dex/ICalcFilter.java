/*
 * Creates the editor's import filters, which fill a given book from binary input, and its writers
 * for xls, xlsx and text. It also reports a document's scope.
 */
package com.tf.calc.doc.dex;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.filter.IWriterFilter;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

/**
 * The editor's filters: loaders into a CalcDocument and its writers.
 */
public interface ICalcFilter {
	/**
	 * The loader fills the passed book from in.
	 */
	ImportFilter createXlsLoader(CVBook book, BinaryInput in);

	ImportFilter createXlsxLoader(CVBook book, BinaryInput in);

	/**
	 * tabSeparated picks tab-separated over comma-separated text.
	 */
	ImportFilter createTxtLoader(CVBook book, BinaryInput in, boolean tabSeparated);

	/**
	 * addAtInfo is passed straight to the xls writer.
	 */
	IWriterFilter createXlsWriter(boolean addAtInfo, BinaryInput out);

	IWriterFilter createCalcXlsxWriter(BinaryInput out);

	/** The comma- (262) or tab-separated (263) text writer. */
	IWriterFilter createTxtWriter(boolean tabSeparated, BinaryInput out);

	/**
	 * The scope of the given document, as an int.
	 */
	int getScope(CalcDocument doc);
}
