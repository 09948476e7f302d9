/*
 * Mutable holder of one long coordinate in EMUs, set through its field or setValue.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A coordinate of 0 or more, in EMUs.
 */
public class DrawingMLSTPositiveCoordinate {
	public long value;

	public final void setValue(long value) {
		this.value = value;
	}
}
