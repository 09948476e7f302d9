/*
 * Converts a shape's binary adjust values to preset guide values. It looks up the preset name,
 * rescales each value and names it by how many defaults VmlShapeTypes gives that preset.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.vml.VmlShapeTypes;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns binary adjust values, in 21600ths of the shape, into the adjust guides of its DrawingML
 * preset, in 100000ths.
 */
public final class ShapeGuides {
	/** presets whose adjust value runs along the width, or the height, but DrawingML measures by the shorter side */
	private static final List ALONG_WIDTH = Arrays.asList(new String[] { "parallelogram", "trapezoid", "hexagon", "homePlate", "chevron" });
	private static final List ALONG_HEIGHT = Arrays.asList(new String[] { "can", "cube" });

	private ShapeGuides() {
	}

	/**
	 * The guides of the given values, null ones left out: "adj" for a preset with one adjust
	 * value, else "adj1", "adj2" and on.
	 */
	public static Map<String, Integer> getAdjustGuides(Integer[] adjValues, int shapeType, int width, int height) {
		String preset = ShapeTypeNames.getPresetName(shapeType);
		int[] defaults = VmlShapeTypes.getAdjustValues(preset);
		// The shorter side is held at 1 or more, so a zero or negative size never divides by zero.
		double shortSide = Math.max(1, Math.min(width, height));
		LinkedHashMap<String, Integer> guides = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < adjValues.length; i++) {
			if (adjValues[i] == null)
				continue;
			// Example: a parallelogram 200 wide and 100 high with adjust 5400 gives a share of
			// 0.25, times 200/100, so 50000. For foldedCorner, 18900 gives 0.875, reversed to
			// 0.125, so 12500.
			double share = adjValues[i].intValue() / 21600.0;
			if ("foldedCorner".equals(preset))
				share = 1 - share;
			else if (ALONG_WIDTH.contains(preset))
				share = share * width / shortSide;
			else if (ALONG_HEIGHT.contains(preset))
				share = share * height / shortSide;
			// A null value is skipped but keeps its place, so {null, 5400} gives only adj2. With a
			// single default, every value is keyed "adj", so a later value replaces an earlier
			// one.
			guides.put(defaults != null && defaults.length == 1 ? "adj" : "adj" + (i + 1), Integer.valueOf((int) Math.round(share * 100000)));
		}
		return guides;
	}
}
