/*
 * Plain public fields, read and set directly, with no behaviour.
 */
package com.tf.cvchart.doc.rec;

/** Where chart data comes from: 1 the chart's own grid, 2 formula bytes referring to cells. */
public class ChartDataRef {
	public byte sourceType;
	public byte[] formula;
}
