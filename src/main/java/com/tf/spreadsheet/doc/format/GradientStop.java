/*
 * Plain public fields; a new stop has a null color and position 0.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.ColorValue;

/** A stop of a gradient fill: its color and its position (0 to 1). */
public class GradientStop {
	public ColorValue color;
	public double position;
}
