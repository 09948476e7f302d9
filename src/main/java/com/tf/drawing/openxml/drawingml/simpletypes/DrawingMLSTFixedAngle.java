/*
 * Holds the angle as a plain int field that callers set directly.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * An angle from -90 to 90 degrees, in 60000ths of a degree.
 */
public class DrawingMLSTFixedAngle {
	public int value;
}
