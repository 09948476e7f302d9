/*
 * Single shared factory that builds the xls, xlsx and text loaders, each reading from the given
 * input into the given book.
 */
package com.tf.cvcalc.doc.dex;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.txt.CVTxtLoader;
import com.tf.cvcalc.filter.xls.CVXlsLoader;
import com.tf.cvcalc.filter.xlsx.CVXlsxLoader;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

/**
 * Makes the viewer's loaders, which read a file into a CVBook.
 */
public class DexFactory extends DexManager {
	private static final DexFactory instance = new DexFactory();

	public static DexFactory getInstance() {
		return instance;
	}

	public ImportFilter createCVXlsLoader(CVBook book, BinaryInput in) {
		return new CVXlsLoader(book, in);
	}

	public ImportFilter createCVXlsxLoader(CVBook book, BinaryInput in) {
		return new CVXlsxLoader(book, in);
	}

	public ImportFilter createCVTxtLoader(CVBook book, BinaryInput in, boolean tabSeparated) {
		// The flag picks between the loader's tab and comma separators. Settings handed to the
		// loader through its file filter context can still replace this choice.
		return new CVTxtLoader(book, tabSeparated ? CVTxtLoader.TAB_SEPARATOR : CVTxtLoader.COMMA_SEPARATOR, in);
	}
}
