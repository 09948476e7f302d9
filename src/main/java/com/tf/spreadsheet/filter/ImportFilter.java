/*
 * The reader contract: after setFileFilterContext, doFilter fills a book that getBook returns,
 * along with what the read could not keep and which writer saves the format back.
 */
package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.Workbook;

import java.io.IOException;
import java.util.List;

/**
 * A filter that reads a file into a book. setFileFilterContext comes before doFilter.
 */
public interface ImportFilter {
	/**
	 * Reads the input into the book; false when the input is not of this filter's format.
	 */
	boolean doFilter() throws IOException;

	/** The id of the writer that saves the book back in the format it was read from. */
	int getPreferredExportFilterID();

	Workbook getBook();

	/** The UnsupportedFeatureLists of what the book lost on reading, or null. */
	List getUnSupportedList();

	void setFileFilterContext(FileFilterContext context);
}
