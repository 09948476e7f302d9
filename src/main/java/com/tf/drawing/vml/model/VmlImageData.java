/*
 * Builds one imagedata element, always with an empty title.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

/**
 * The picture of a picture frame, or of a picture fill, named by the relationship id rId and the
 * picture's index.
 */
public class VmlImageData extends VmlShapeElement {
	public VmlImageData(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		// The blip format's index wins when it is positive; otherwise the fill's picture index is
		// used, even when that is 0.
		int index = VmlShapeUtils.getBlipIndex(shape) > 0 ? VmlShapeUtils.getBlipIndex(shape) : shape.getFillFormat().getFillBlipIndex();
		return "<v:imagedata o:relid=\"rId" + index + "\" o:title=\"\"/>";
	}
}
