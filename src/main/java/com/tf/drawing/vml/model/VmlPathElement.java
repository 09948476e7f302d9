/*
 * Writes one path element per call.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;

/**
 * The path element, saying where connectors attach: nowhere for a shape that takes none, else at
 * the sides.
 */
public class VmlPathElement extends VmlShapeElement {
	public VmlPathElement(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		// Only a DefaultShape with connect type -1 gets none; any other shape, or any other
		// connect type, gets rect.
		boolean none = shape instanceof DefaultShape && ((DefaultShape) shape).getConnectType() == -1;
		return "<v:path o:connecttype=\"" + (none ? "none" : "rect") + "\"/>";
	}
}
