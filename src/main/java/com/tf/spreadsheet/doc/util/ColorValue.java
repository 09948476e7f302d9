/*
 * A plain mutable holder whose fields start as type 0, value 0 and tint 0.0.
 */
package com.tf.spreadsheet.doc.util;

/** A color as BIFF8 extended records store it: type (0 automatic, 1 palette index, 2 RGB, 3 theme), value and tint. */
public class ColorValue {
	public int type, value;
	public double tint;
}
