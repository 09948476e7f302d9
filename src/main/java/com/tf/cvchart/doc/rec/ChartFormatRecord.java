/*
 * A single public flag with no behaviour.
 */
package com.tf.cvchart.doc.rec;

/** The format of a chart group: whether each point takes its own color. */
public class ChartFormatRecord {
	public boolean varyColors;
}
