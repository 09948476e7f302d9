/*
 * An icon-set threshold that includes its own value unless told otherwise.
 */
package com.tf.cvcalc.doc;

/** A threshold of an icon set; greaterOrEqual tells whether it includes its value. */
public class DataBarEntry {
	public CFValueObject value;
	public boolean greaterOrEqual = true;
}
