/*
 * Adds one field to the filter context for file-based filters.
 */
package com.tf.spreadsheet.filter;

import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.RangeRegion;

/**
 * The context of a filter that works on a file; region limits a text export to a range.
 */
public class FileFilterContext extends FilterContext {
	/**
	 * Stays null unless a caller sets it.
	 */
	public RangeRegion region;

	public FileFilterContext(OutputTarget outputTarget) {
		super(outputTarget);
	}
}
