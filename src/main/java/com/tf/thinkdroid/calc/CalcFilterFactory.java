package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.dex.DexFactory;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

public final class CalcFilterFactory extends FilterFactory {

	/**
	 * Creates {@link ImportFilter} according to filter id and associates with specified file.
	 * @param in
	 * @param filterID
	 * @param path
	 * @param book {@link CVBook} to associate with {@code ImportFilter} instance.
	 * @return the filter, or {@code null} if the filter id is not supported
	 */
	@Override
	public final ImportFilter createFilter(CVBook book, BinaryInput in, int filterID, String path) {
		ImportFilter filter = null;

		// Ids 203 and 205 share the XLSX loader, 201 and 202 the XLS loader, and 211 gets the text
		// loader. Any other id, 212 included, yields null.
		switch (filterID) {
			case 203:
			case 205:
				filter = DexFactory.getInstance().createCVXlsxLoader(book, in);
				break;
			case 201:
			case 202:
				filter = DexFactory.getInstance().createCVXlsLoader(book, in);
				break;
			case 211:
				filter = DexFactory.getInstance().createCVTxtLoader(book, in, true);
				break;
		}

		return filter;
	}
}
