/*
 * Holds one threshold as plain public fields, read according to type.
 */
package com.tf.cvcalc.doc;

/** A threshold of a color scale, data bar or icon set: its kind (1 number, 2 min, 3 max, 4 percent, 5 percentile, 7 formula), a value or a formula. */
public class CFValueObject {
	public int type;
	public byte[] formula;
	public double value;
}
