/*
 * Mutable holder of one long coordinate, set directly or through setValue.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A coordinate in EMUs.
 */
public class DrawingMLSTCoordinate {
	public long value;

	public final void setValue(long value) {
		this.value = value;
	}
}
