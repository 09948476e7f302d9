/*
 * Wraps a DrawingMLSTPercentage, whose int value is in 1000ths of a percent.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A percentage from -100 to 100.
 */
public class DrawingMLSTFixedPercentage {
	public DrawingMLSTPercentage value;
}
