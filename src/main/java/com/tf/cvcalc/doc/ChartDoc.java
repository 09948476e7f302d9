/*
 * A chart that a sheet's drawing shows, read from a file before it is hosted.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SheetData;

/** A chart that a sheet's drawing shows, as a chart sheet shows it: read from a file, hosted later. */
public class ChartDoc extends CVChart {
	public ChartDoc(SheetData sheet) {
		super(null);
	}
}
