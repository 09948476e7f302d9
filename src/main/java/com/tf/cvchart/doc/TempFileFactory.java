/*
 * Describes one series element through public fields, which ChartDataBundle filters by kind and
 * series index.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartDataRef;
import com.tf.cvchart.doc.rec.ChartFormatRecord;
import com.tf.cvchart.doc.rec.ElementHeader;

/**
 * An element of a chart: an axis (kind 0), a trend line (1), error bars (2) or a label (3), with
 * its header, format, text options and data reference.
 */
public class TempFileFactory implements Cloneable {
	public ElementHeader header;
	public DataLabel textOptions;
	public ChartFormatRecord formatRecord;
	public ChartDataRef ref;
	public byte kind;
	public int seriesIndex;

	public static boolean isValid(TempFileFactory element) {
		// An element counts only when it exists and has a header.
		return element != null && element.header != null;
	}

	public TempFileFactory copyFor(ChartModel chart) {
		try {
			// The clone is shallow: the header, text options, format record and reference stay
			// shared.
			return (TempFileFactory) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
