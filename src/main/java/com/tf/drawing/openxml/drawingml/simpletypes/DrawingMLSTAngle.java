/*
 * setDegree rounds, so 45.5 degrees becomes 2730000; value stays null until set.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * An angle in 60000ths of a degree.
 */
public class DrawingMLSTAngle {
	public Integer value;

	public final void setDegree(double degree) {
		value = Integer.valueOf((int) Math.round(degree * 60000));
	}
}
