/*
 * Wraps the attribute text unparsed, so toString gives back exactly what was read or set.
 */
package com.tf.drawing.openxml.drawingml.simpletypes;

/**
 * An angle in 60000ths of a degree, or the name of a guide that gives it.
 */
public class DrawingMLSTAdjAngle {
	public String value;

	public DrawingMLSTAdjAngle(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
