/*
 * Mutable holder of one id as a long, read through its public field.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * The id of a drawing element, unique in its part.
 */
public class DrawingMLSTDrawingElementId {
	public long value;
}
