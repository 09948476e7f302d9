/*
 * Appends one VML v:shape element to out. Colours are written as eight hex digits and numbers
 * through Locale.ROOT, so the output does not depend on the device locale. PathMeasure walks each
 * contour of the path and samples it evenly, scaling every coordinate by factor and rounding it.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.PathMeasure;

import java.io.IOException;
import java.util.Locale;

/**
 * Writes a scribble shape as a VML shape element: stroke colour (#AARRGGBB), stroke weight, fill,
 * and its path ("m x,y l x,y ... x e"), in the pad's pixels times factor. Curves are written as
 * lines through points about two pixels apart.
 */
public class ScribbleShapeWriter {

	public static void write(StringBuilder out, ScribbleShape shape, int width, int height, Float factor) throws IOException {
		float f = factor == null ? 1 : factor;
		out.append("<v:shape coordsize=\"").append(width).append(',').append(height).append('"');
		out.append(String.format(Locale.ROOT, " strokecolor=\"#%08X\" strokeweight=\"%s\" filled=\"%s\"",
				shape.lineColor == null ? 0xFF000000 : shape.lineColor, shape.getLineWidth() * f, shape.fillColor == null ? "f" : "t"));
		if (shape.fillColor != null) {
			out.append(String.format(Locale.ROOT, " fillcolor=\"#%08X\"", shape.fillColor));
		}
		out.append(" path=\"");
		PathMeasure measure = new PathMeasure(shape.getPath(), false);
		float[] pos = new float[2];
		do {
			float length = measure.getLength();
			// There is at least one step; a length of 9.5 gives 4 steps, so 5 points about 2.4
			// apart.
			int steps = Math.max(1, (int) (length / 2));
			for (int i = 0; i <= steps; i++) {
				measure.getPosTan(length * i / steps, pos, null);
				// The first point gets "m", the second " l ", and the rest continue the same
				// lineto separated by spaces.
				out.append(i == 0 ? "m " : i == 1 ? " l " : " ");
				out.append(Math.round(pos[0] * f)).append(',').append(Math.round(pos[1] * f));
			}
			if (measure.isClosed()) {
				// A closed contour is marked with " x" before the next one begins.
				out.append(" x");
			}
		} while (measure.nextContour());
		out.append(" e\"/>");
	}
}
