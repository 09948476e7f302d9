/*
 * Wraps a sheet shape converter and forwards both conversions to it unchanged, so callers depend
 * on this class while the sheet kind supplies anchors and client parts.
 */
package com.tf.spreadsheet.filter;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.filter.MContainer;

/** The drawing records of a book and its sheets, as the converter of the sheet kind makes them. */
public class ShapeConverter {
	private final SheetShapeConverter converter;

	public ShapeConverter(SheetShapeConverter converter) {
		this.converter = converter;
	}

	public MContainer convertBook(CVBook book) {
		return converter.convertBook(book);
	}

	public MContainer convertSheet(CVSheet sheet) {
		return converter.convertSheet(sheet);
	}
}
