/*
 * A color of a color scale, paired with its position on the scale.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.util.ColorValue;

/** A color of a color scale and its place on the scale. */
public class CfColorEntry {
	public double position;
	public ColorValue color;
}
