/*
 * setValue takes degrees and rounds, so 90 becomes 5400000 and 0.5 becomes 30000.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * An angle from 0 to 360 degrees, in 60000ths of a degree.
 */
public class DrawingMLSTPositiveFixedAngle {
	public int value;

	public final void setValue(double degree) {
		value = (int) Math.round(degree * 60000);
	}
}
