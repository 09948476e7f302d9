/*
 * Plain fields with no behaviour; ChartFormatGroup.findFormat matches on chartType.
 */
package com.tf.cvchart.doc;

/** The format of one chart type in a chart (such as the bars of a bar chart). */
public class ChartTypeFormat {
	public short chartType, groupIndex;
	public byte typeFlags, kind;
	public DataLabel dataLabel;
	/** The items of a type drawn per category, or null. */
	public Object[] items;
}
