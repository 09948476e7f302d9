/*
 * Carries a colour together with its ordered list of DrawingML transforms.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.IColorOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour with the transforms DrawingML applies to it, in order.
 */
public class DrawingMLMSOColor extends MSOColor {
	private final ArrayList operations = new ArrayList();

	/** the same colour, with a copy of its transforms when it has any */
	public DrawingMLMSOColor(MSOColor color) {
		// Packs type into the top byte above value for the superclass. For example, type 1 with
		// value 0xFF00 gives 0x0100FF00.
		super(color.type << 24 | color.value);
		if (color instanceof DrawingMLMSOColor)
			operations.addAll(((DrawingMLMSOColor) color).operations);
	}

	public final DrawingMLMSOColor copy() {
		return new DrawingMLMSOColor(this);
	}

	public final void addOperation(IColorOperation operation) {
		operations.add(operation);
	}

	public final List getOperations() {
		// This is the live list, so changes made through it change this colour.
		return operations;
	}
}
