/*
 * Wraps a DrawingMLSTPercentage that holds the value in 1000ths of a percent.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A percentage of 0 or more.
 */
public class DrawingMLSTPositivePercentage {
	public DrawingMLSTPercentage value;
}
