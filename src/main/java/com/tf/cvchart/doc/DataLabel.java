/*
 * A single flag, read and written directly.
 */
package com.tf.cvchart.doc;

/** The text options of a chart label. */
public class DataLabel {
	public boolean hidden;
}
