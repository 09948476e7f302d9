/*
 * Subclasses map a filter id to an import filter. createFilterOrFallback uses that mapping
 * directly, and when the mapping returns null it wraps this factory in a FallbackFilter that
 * probes a fixed list of ids.
 */
package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

public abstract class FilterFactory {

	protected abstract ImportFilter createFilter(CVBook book, BinaryInput in, int filterID, String path);

	public final ImportFilter createFilterOrFallback(BinaryInput in, int filterID, String path, CVBook book) {
		ImportFilter filter = createFilter(book, in, filterID, path);

		if (filter == null) {
			// try the XLS, XLSX and text filters in turn
			filter = new FallbackFilter(this, book, in, path, new int[] { 201, 203, 211 });
		}

		return filter;
	}
}
