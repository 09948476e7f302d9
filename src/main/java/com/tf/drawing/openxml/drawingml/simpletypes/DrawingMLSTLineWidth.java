/*
 * Wraps a DrawingMLSTCoordinate32, whose int value holds the width.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A line width in EMUs.
 */
public class DrawingMLSTLineWidth {
	public DrawingMLSTCoordinate32 value;
}
