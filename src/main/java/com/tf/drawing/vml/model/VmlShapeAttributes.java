/*
 * A mutable holder: callers set the public fields, then toVml writes each attribute only when it
 * differs from the value the field starts with.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.MSOColor;

import java.awt.Color;

/**
 * The fill, stroke and transparent colour attributes of a VML shape; an unset colour or weight is
 * not written.
 */
public class VmlShapeAttributes {
	public boolean filled = true;
	public double opacity = 1;
	public Color fillColor;
	public Color strokeColor;
	/** in points, below 0 for none */
	public double strokeWeight = -1;
	public boolean stroked = true;
	public MSOColor chromaKey;

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	/** the attributes, each led by a space */
	public String toVml() {
		StringBuffer buf = new StringBuffer();
		if (fillColor != null)
			buf.append(" fillcolor=\"").append(VmlShapeUtils.toHexColor(fillColor)).append('"');
		if (!filled)
			buf.append(" filled=\"f\"");
		// Any opacity other than exactly 1 is written, including values above 1.
		if (opacity != 1)
			buf.append(" opacity=\"").append((float) opacity).append('"');
		if (strokeColor != null)
			buf.append(" strokecolor=\"").append(VmlShapeUtils.toHexColor(strokeColor)).append('"');
		// A weight of zero is still written, as "0.0pt"; only negative weights are left out.
		if (strokeWeight >= 0)
			buf.append(" strokeweight=\"").append((float) strokeWeight).append("pt\"");
		if (!stroked)
			buf.append(" stroked=\"f\"");
		// The chroma key colour is resolved without a shape, unlike the fill and stroke colours,
		// which arrive as Color already.
		if (chromaKey != null)
			buf.append(" o:chromakey=\"").append(VmlShapeUtils.toHexColor(chromaKey.resolve(null))).append('"');
		return buf.toString();
	}
}
