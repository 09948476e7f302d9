/*
 * A cell holds text when text is non-null and is otherwise a number.
 */
package com.tf.cvchart.doc;

/** A cell of a chart's own data grid: a number or a text, and its value type. */
public final class GridCell implements Cloneable {
	private double number;
	public String text;
	public short valueType;

	public GridCell(double number, short valueType) {
		this.number = number;
		this.valueType = valueType;
	}

	public GridCell(String text, short valueType) {
		this.text = text;
		this.valueType = valueType;
	}

	public double getNumber() {
		return number;
	}

	public void setNumber(double number) {
		this.number = number;
		// Clearing the text makes the cell a number cell from now on.
		text = null;
	}

	public String getText() {
		return text;
	}

	@Override
	public Object clone() {
		// Builds a fresh cell of the same kind; a text cell's copy keeps only its text and value
		// type.
		return text != null ? new GridCell(text, valueType) : new GridCell(number, valueType);
	}
}
