/*
 * Keeps the attribute text as given without parsing it, and toString returns that text unchanged.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * A coordinate in EMUs or path units, or the name of a guide that gives it.
 */
public class DrawingMLSTAdjCoordinate {
	public String value;

	public DrawingMLSTAdjCoordinate(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
