/*
 * A color-scale threshold value, paired with its position on the scale.
 */
package com.tf.cvcalc.doc;

/** A threshold of a color scale and its place on the scale. */
public class CfValueEntry {
	public CFValueObject value;
	public double position;
}
