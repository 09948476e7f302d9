/*
 * A chart without a workbook reference always counts as being in another book, so it uses the full
 * path.
 */
package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartModel;
import com.tf.spreadsheet.doc.Workbook;

/** Whether chart references are shown with the book's path: when the chart is in another book. */
public final class ReferenceUtil {
	public static boolean useFullPath(Workbook book, ChartModel chart) {
		return chart.workbookRef == null || chart.workbookRef.workbook != book;
	}
}
