/*
 * Mutable holder of one int coordinate, read and written through its public field.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A coordinate in EMUs that fits in 32 bits.
 */
public class DrawingMLSTCoordinate32 {
	public int value;
}
