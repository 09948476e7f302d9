/*
 * Writes a fill element from the shape's fill format, adding each attribute only when the format
 * sets it or changes it from the default.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;

/**
 * The fill element: the fill's type, second colour and opacity, and its picture, named by the
 * relationship id rId and the picture's index.
 */
public class VmlFill extends VmlShapeElement {
	public VmlFill(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		FillFormat fill = shape.getFillFormat();
		StringBuffer buf = new StringBuffer("<v:fill");
		int type = fill.getType();
		// Type numbers map 1 to pattern, 2 to tile, 3 to frame and 10 to gradient; any other type
		// writes no type attribute.
		if (type == 1 || type == 2 || type == 3 || type == 10)
			buf.append(" type=\"").append(type == 1 ? "pattern" : type == 2 ? "tile" : type == 3 ? "frame" : "gradient").append('"');
		if (fill.isDefined(FillFormat.FILL_BACK_COLOR))
			buf.append(" color2=\"").append(VmlShapeUtils.toHexColor(fill.getFillBackColor().resolve(shape))).append('"');
		if (fill.getFillBackOpacity() != 1)
			buf.append(" o:opacity2=\"").append((float) fill.getFillBackOpacity()).append('"');
		// The relid is written only for a positive picture index, so 0 or below means the fill has
		// no picture.
		if (VmlShapeUtils.getFillIndex(shape) > 0)
			buf.append(" o:relid=\"rId").append(VmlShapeUtils.getFillIndex(shape)).append('"');
		return buf.append("/>").toString();
	}
}
