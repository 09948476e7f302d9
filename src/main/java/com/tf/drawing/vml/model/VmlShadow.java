/*
 * Reads the outer shadow format from the shape's property store on every call.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;

/**
 * The shadow element of a shape whose shadow is on; none otherwise.
 */
public class VmlShadow extends VmlShapeElement {
	public VmlShadow(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		Object format = shape.get(IShape.OUTER_SHADOW_FORMAT);
		// A missing value, or one of another type, counts as no shadow, and null tells the caller
		// to write nothing.
		if (!(format instanceof OuterShadowFormat) || !((OuterShadowFormat) format).isShadowEnabled())
			return null;
		return "<v:shadow on=\"t\" color=\"" + VmlShapeUtils.toHexColor(((OuterShadowFormat) format).getShadowColor().resolve(shape))
				+ "\" obscured=\"t\"/>";
	}
}
