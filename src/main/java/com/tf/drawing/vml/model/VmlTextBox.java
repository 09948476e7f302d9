/*
 * Writes one text box element holding an empty left-aligned div.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

/**
 * The text box of a shape, growing with its text when the text format says so.
 */
public class VmlTextBox extends VmlShapeElement {
	public VmlTextBox(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		// A shape without a text format counts as not fitting its text.
		boolean fit = shape.getTextFormat() != null && shape.getTextFormat().isAutoFit();
		return "<v:textbox style=\"mso-direction-alt:auto" + (fit ? ";mso-fit-shape-to-text:t" : "")
				+ "\"><div style=\"text-align:left\"></div></v:textbox>";
	}
}
