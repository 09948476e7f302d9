/*
 * A data bar rule of type 3, whose bars run from 10 to 90 percent long and show their values by
 * default.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.util.ColorValue;

/** A data bar: its color, its shortest and longest length in percent, and its two thresholds. */
public class ColorScaleRule extends CondFormatRule {
	public int valueMode, minLength = 10, maxLength = 90;
	public boolean showValue = true;
	public ColorValue color;
	public CFValueObject minValue, maxValue;

	public ColorScaleRule() {
		super(3, 0);
	}
}
