/*
 * Holds one guide formula and prints it in the form a guide's fmla attribute uses.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import java.util.ArrayList;

/**
 * A guide formula: its operation and arguments, written as in a guide's fmla, "val 50000".
 */
public class DrawingMLFormula {
	public enum Type {
		VAL
	}

	public Type type = null;
	private final ArrayList arguments = new ArrayList();

	public final void addArgument(FormulaValue argument) {
		arguments.add(argument);
	}

	@Override
	public String toString() {
		// type must be set before this is called. VAL prints as "val", followed by each argument's
		// toString after a space, for example "val 50000".
		StringBuffer buf = new StringBuffer(type.name().toLowerCase());
		for (int i = 0; i < arguments.size(); i++)
			buf.append(' ').append(arguments.get(i));
		return buf.toString();
	}
}
