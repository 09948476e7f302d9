/*
 * Writes a stroke element from the shape's line format. An attribute is added only for each
 * property the format defines, named by the position of its number in a lookup array.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;

/**
 * The stroke element: the dash, join, cap, line style and arrowheads that the line format sets.
 */
public class VmlStroke extends VmlShapeElement {
	private static final String[] DASHES = { "solid", "shortdash", "shortdot", "shortdashdot", "shortdashdotdot", "dot", "dash",
			"longdash", "dashdot", "longdashdot", "longdashdotdot" };
	private static final String[] ARROWS = { "none", "block", "classic", "diamond", "oval", "open" };

	public VmlStroke(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		LineFormat line = shape.getLineFormat();
		StringBuffer buf = new StringBuffer("<v:stroke");
		// Dashing 6, for example, writes dashstyle="dash", and 0 writes solid.
		if (line.isDefined(LineFormat.LINE_DASHING))
			append(buf, "dashstyle", DASHES, line.getLineDashing());
		if (line.isDefined(LineFormat.LINE_JOIN_STYLE))
			append(buf, "joinstyle", new String[] { "bevel", "miter", "round" }, line.getLineJoinStyle());
		if (line.isDefined(LineFormat.LINE_END_CAP_STYLE))
			append(buf, "endcap", new String[] { "round", "square", "flat" }, line.getLineEndCapStyle());
		if (line.isDefined(LineFormat.LINE_STYLE))
			append(buf, "linestyle", new String[] { "single", "thinThin", "thinThick", "thickThin", "thickBetweenThin" }, line.getLineStyle());
		// Both ends share ARROWS, so 1 means block at either end.
		if (line.isDefined(LineFormat.LINE_START_ARROWHEAD))
			append(buf, "startarrow", ARROWS, line.getLineStartArrowhead());
		if (line.isDefined(LineFormat.LINE_END_ARROWHEAD))
			append(buf, "endarrow", ARROWS, line.getLineEndArrowhead());
		return buf.append("/>").toString();
	}

	private static void append(StringBuffer buf, String name, String[] values, int index) {
		// Indexes outside the array are skipped without error, so a defined but unknown value
		// writes no attribute.
		if (index >= 0 && index < values.length)
			buf.append(' ').append(name).append("=\"").append(values[index]).append('"');
	}
}
