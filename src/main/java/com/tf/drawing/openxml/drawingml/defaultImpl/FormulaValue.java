/*
 * Holds one integer formula argument and prints it as a decimal string.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * A constant argument of a guide formula.
 */
public class FormulaValue {
	private final int value;

	public FormulaValue(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
